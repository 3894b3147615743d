/*
 * Binds the row_media_grid layout, whose root is a FrameLayout, to eight typed views. These are
 * close and play images, a duration label, a video play image, input and mark images, a sound
 * container, and a TedSquareImageView from an imported picker library. The inflate overloads
 * produce the root and attach it if asked, and bind then finds each child once by id. If any child
 * is absent, bind throws a NullPointerException that names its id, so a binding is never returned
 * half filled.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gun0912.tedbottompicker.view.TedSquareImageView;

import net.galrenix.www.R;

public final class RowMediaGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * R.id.btnPlay is also looked up by LayoutSoundViewpagerBinding, as an ImageButton there. Each
   * bind searches only the root it is given, so sharing the id causes no clash.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView imageViewVideoPlay;

  @NonNull
  public final ImageView imgInput;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final LinearLayout soundLayout;

  @NonNull
  public final TedSquareImageView squareImageView;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private RowMediaGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnPlay, @NonNull TextView duration,
      @NonNull ImageView imageViewVideoPlay, @NonNull ImageView imgInput,
      @NonNull ImageView imgMark, @NonNull LinearLayout soundLayout,
      @NonNull TedSquareImageView squareImageView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlay = btnPlay;
    this.duration = duration;
    this.imageViewVideoPlay = imageViewVideoPlay;
    this.imgInput = imgInput;
    this.imgMark = imgMark;
    this.soundLayout = soundLayout;
    this.squareImageView = squareImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMediaGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMediaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the FrameLayout root that bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.row_media_grid, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMediaGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      // The resource name mixes cases, imageView_videoPlay, and becomes the field
      // imageViewVideoPlay.
      id = R.id.imageView_videoPlay;
      ImageView imageViewVideoPlay = rootView.findViewById(id);
      if (imageViewVideoPlay == null) {
        break missingId;
      }

      id = R.id.imgInput;
      ImageView imgInput = rootView.findViewById(id);
      if (imgInput == null) {
        break missingId;
      }

      id = R.id.imgMark;
      ImageView imgMark = rootView.findViewById(id);
      if (imgMark == null) {
        break missingId;
      }

      id = R.id.soundLayout;
      LinearLayout soundLayout = rootView.findViewById(id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.squareImageView;
      // findViewById is generic, so the result is assigned as a TedSquareImageView; a view of an
      // unrelated class under this id throws ClassCastException here rather than breaking out.
      TedSquareImageView squareImageView = rootView.findViewById(id);
      if (squareImageView == null) {
        break missingId;
      }

      // Casting the root requires it to be a FrameLayout.
      return new RowMediaGridBinding((FrameLayout) rootView, btnClose, btnPlay, duration,
          imageViewVideoPlay, imgInput, imgMark, soundLayout, squareImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

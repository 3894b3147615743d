/*
 * Binds the layout_sound_viewpager layout, rooted in a LinearLayout, to six typed view fields: a
 * play button, a progress bar, a wave image, a seek bar, a time label, and the root itself under
 * the name imgSquare. Both inflate overloads end in bind, which finds the five child views by id
 * and throws a NullPointerException that names the first id it cannot find.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class LayoutSoundViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ProgressBar defaultProgressbar;

  /**
   * Refers to the same object that getRoot returns, because bind assigns the root view here
   * instead of searching for a child.
   */
  @NonNull
  public final LinearLayout imgSquare;

  @NonNull
  public final ImageView imgWave;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView time;

  /**
   * Private; instances come only from bind, and only after every lookup has succeeded.
   */
  private LayoutSoundViewpagerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnPlay,
      @NonNull ProgressBar defaultProgressbar, @NonNull LinearLayout imgSquare,
      @NonNull ImageView imgWave, @NonNull AppCompatSeekBar seekBar, @NonNull TextView time) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.defaultProgressbar = defaultProgressbar;
    this.imgSquare = imgSquare;
    this.imgWave = imgWave;
    this.seekBar = seekBar;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoundViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoundViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root that bind expects; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_sound_viewpager, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoundViewpagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnPlay;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.defaultProgressbar;
      ProgressBar defaultProgressbar = rootView.findViewById(id);
      if (defaultProgressbar == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is imgSquare, so this step
      // cannot break out. id keeps R.id.defaultProgressbar until the next assignment. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout imgSquare = (LinearLayout) rootView;

      id = R.id.imgWave;
      ImageView imgWave = rootView.findViewById(id);
      if (imgWave == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new LayoutSoundViewpagerBinding((LinearLayout) rootView, btnPlay, defaultProgressbar,
          imgSquare, imgWave, seekBar, time);
    }
    // id holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

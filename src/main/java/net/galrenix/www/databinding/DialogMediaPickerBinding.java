/*
 * Gives typed access to the dialog_media_picker layout: three LinearLayout rows named for photo,
 * sound and video, plus a divider view, all under a LinearLayout root. inflate creates the tree
 * and hands it to bind. bind checks the four ids in order and only then builds the binding, so
 * every field is non-null once an instance exists. A layout missing any of the four ids makes bind
 * throw instead.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class DialogMediaPickerBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout-rooted bindings, the root here is a LinearLayout, and bind's cast
   * enforces that.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialMediaPickerLayPhoto;

  @NonNull
  public final LinearLayout dialMediaPickerLaySound;

  @NonNull
  public final LinearLayout dialMediaPickerLayVideo;

  /**
   * Typed as plain View, so any view class at this id passes the lookup, and callers get only base
   * View methods such as setVisibility.
   */
  @NonNull
  public final View videoDivider;

  private DialogMediaPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialMediaPickerLayPhoto,
      @NonNull LinearLayout dialMediaPickerLaySound, @NonNull LinearLayout dialMediaPickerLayVideo,
      @NonNull View videoDivider) {
    this.rootView = rootView;
    this.dialMediaPickerLayPhoto = dialMediaPickerLayPhoto;
    this.dialMediaPickerLaySound = dialMediaPickerLaySound;
    this.dialMediaPickerLayVideo = dialMediaPickerLayVideo;
    this.videoDivider = videoDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root bind expects. Attaching, if
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_media_picker, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Here the ids match the field names exactly. Lookups go top to bottom and stop at the first
      // null.
      id = R.id.dialMediaPickerLayPhoto;
      LinearLayout dialMediaPickerLayPhoto = rootView.findViewById(id);
      if (dialMediaPickerLayPhoto == null) {
        break missingId;
      }

      id = R.id.dialMediaPickerLaySound;
      LinearLayout dialMediaPickerLaySound = rootView.findViewById(id);
      if (dialMediaPickerLaySound == null) {
        break missingId;
      }

      id = R.id.dialMediaPickerLayVideo;
      LinearLayout dialMediaPickerLayVideo = rootView.findViewById(id);
      if (dialMediaPickerLayVideo == null) {
        break missingId;
      }

      id = R.id.videoDivider;
      View videoDivider = rootView.findViewById(id);
      if (videoDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new DialogMediaPickerBinding((LinearLayout) rootView, dialMediaPickerLayPhoto,
          dialMediaPickerLaySound, dialMediaPickerLayVideo, videoDivider);
    }
    // For example, with videoDivider absent, the three row lookups succeed, id holds
    // R.id.videoDivider, and its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

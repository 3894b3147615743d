/*
 * Connects MediaPickerDialog's layout to the dialog. The video row is both a field and a click
 * target, the divider is a field only, and the photo and sound rows are click targets only. Each
 * click goes through a DebouncingOnClickListener to the dialog's handler. The three clickable
 * views are kept here so unbind can detach their listeners; unbind also nulls the two fields on
 * the dialog.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MediaPickerDialog_ViewBinding implements Unbinder {
  private MediaPickerDialog target;

  private View dialMediaPickerLayVideoView;
  private View dialMediaPickerLayPhotoView;
  private View dialMediaPickerLaySoundView;

  @UiThread
  public MediaPickerDialog_ViewBinding(final MediaPickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing; castView then checks
    // that the same view is a LinearLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.dialMediaPickerLayVideo, "field 'dialMediaPickerLayVideo' and method 'onClickVideo'");
    target.dialMediaPickerLayVideo = Utils.castView(view, R.id.dialMediaPickerLayVideo, "field 'dialMediaPickerLayVideo'", LinearLayout.class);
    dialMediaPickerLayVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
    target.videoDivider = Utils.findRequiredView(source, R.id.videoDivider, "field 'videoDivider'");
    view = Utils.findRequiredView(source, R.id.dialMediaPickerLayPhoto, "method 'onClickImage'");
    dialMediaPickerLayPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialMediaPickerLaySound, "method 'onClickSound'");
    dialMediaPickerLaySoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerDialog target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialMediaPickerLayVideo = null;
    target.videoDivider = null;

    // Removing the click listeners drops their references to the dialog.
    dialMediaPickerLayVideoView.setOnClickListener(null);
    dialMediaPickerLayVideoView = null;
    dialMediaPickerLayPhotoView.setOnClickListener(null);
    dialMediaPickerLayPhotoView = null;
    dialMediaPickerLaySoundView.setOnClickListener(null);
    dialMediaPickerLaySoundView = null;
  }
}

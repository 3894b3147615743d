/*
 * Wires FirstUploadDialog's views: the constructor looks up the checkbox and the OK view and
 * routes OK clicks to onClickOk, and unbind undoes both.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class FirstUploadDialog_ViewBinding implements Unbinder {
  private FirstUploadDialog target;

  private View viewOk;

  @UiThread
  public FirstUploadDialog_ViewBinding(final FirstUploadDialog target, View source) {
    this.target = target;

    View view;
    target.checkBox_never = Utils.findRequiredViewAsType(source, R.id.checkBox_never, "field 'checkBox_never'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onClickOk'");
    viewOk = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession, so a double
    // tap does not run onClickOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstUploadDialog target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox_never = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}

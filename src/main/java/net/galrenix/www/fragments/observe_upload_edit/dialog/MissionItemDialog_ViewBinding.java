/*
 * Connects MissionItemDialog's title, row container and scroll view as fields, and routes the OK
 * and Cancel views to onClickOk and onClickCancel through debouncing click listeners. The two
 * click views are stored so unbind can remove their listeners after nulling the fields.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MissionItemDialog_ViewBinding implements Unbinder {
  private MissionItemDialog target;

  private View viewOk;
  private View viewCancel;

  @UiThread
  public MissionItemDialog_ViewBinding(final MissionItemDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // so a layout mismatch fails here at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.linearLayout_container = Utils.findRequiredViewAsType(source, R.id.linearLayout_container, "field 'linearLayout_container'", LinearLayout.class);
    target.scrollView_container = Utils.findRequiredViewAsType(source, R.id.scrollView_container, "field 'scrollView_container'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onClickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionItemDialog target = this.target;
    // Fails on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.linearLayout_container = null;
    target.scrollView_container = null;

    // Clearing the listeners stops later clicks from reaching a dialog whose view is gone.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

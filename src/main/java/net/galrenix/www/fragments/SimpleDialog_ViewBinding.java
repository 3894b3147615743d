/*
 * Binds a SimpleDialog's four TextView fields to views found in a source view, and routes clicks
 * on the OK and Cancel views to the dialog's onClickOk and onClickCancel methods. The constructor
 * does all the lookups and listener wiring. unbind reverses it by nulling the fields and detaching
 * both listeners. unbind may run only once, because a second call throws IllegalStateException.
 */
package net.galrenix.www.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class SimpleDialog_ViewBinding implements Unbinder {
  private SimpleDialog target;

  /**
   * Kept so unbind can detach the OK view's click listener after the target's fields are cleared.
   */
  private View view7f0a04aa;

  /**
   * Kept so unbind can detach the Cancel view's click listener.
   */
  private View view7f0a0459;

  public SimpleDialog_ViewBinding(SimpleDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClickOk'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    view7f0a04aa = view;
    // Debouncing listener, so rapid repeated taps do not each call onClickOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0a0459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SimpleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.tvCancel = null;

    view7f0a04aa.setOnClickListener(null);
    view7f0a04aa = null;
    view7f0a0459.setOnClickListener(null);
    view7f0a0459 = null;
  }
}

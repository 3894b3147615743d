/*
 * Fills OrderDialog's grid field from the inflated layout and clears it again in unbind(), which
 * may be called only once. A missing or mistyped ordersGridView makes construction throw.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class OrderDialog_ViewBinding implements Unbinder {
  private OrderDialog target;

  @UiThread
  public OrderDialog_ViewBinding(OrderDialog target, View source) {
    this.target = target;

    target.ordersGridView = Utils.findRequiredViewAsType(source, R.id.ordersGridView, "field 'ordersGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDialog target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersGridView = null;
  }
}

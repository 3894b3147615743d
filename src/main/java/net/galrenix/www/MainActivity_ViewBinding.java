/*
 * Binds MainActivity's pager field and logo click handler to views found under a source view, and
 * releases both in unbind.
 */
package net.galrenix.www;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.etc.LockableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f0a01a6;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", LockableViewPager.class);
    view = Utils.findRequiredView(source, R.id.imageView_logo, "method 'onClickLogo'");
    view7f0a01a6 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogo();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws; clearing the target and the listener releases the references held to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    view7f0a01a6.setOnClickListener(null);
    view7f0a01a6 = null;
  }
}

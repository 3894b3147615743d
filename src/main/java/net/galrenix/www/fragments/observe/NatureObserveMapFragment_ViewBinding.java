/*
 * Wires the search-in-map-bounds view to NatureObserveMapFragment.onClickSearchInMapBounds through
 * a debouncing click listener, and removes that wiring on unbind.
 */
package net.galrenix.www.fragments.observe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class NatureObserveMapFragment_ViewBinding implements Unbinder {
  private NatureObserveMapFragment target;

  private View viewSearchInMapBounds;

  public NatureObserveMapFragment_ViewBinding(final NatureObserveMapFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks tvSearchInMapBounds; the string describes the
    // bound method for that error.
    view = Utils.findRequiredView(source, R.id.tvSearchInMapBounds, "method 'onClickSearchInMapBounds'");
    viewSearchInMapBounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSearchInMapBounds();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSearchInMapBounds.setOnClickListener(null);
    viewSearchInMapBounds = null;
  }
}

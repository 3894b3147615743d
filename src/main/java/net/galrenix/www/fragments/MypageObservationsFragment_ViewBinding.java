/*
 * Wires three views of MypageObservationsFragment by id and sends clicks on tvSearchInMapBounds to
 * onClickSearchInMapBounds through a debouncing listener. unbind clears those fields and the
 * listener.
 */
package net.galrenix.www.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MypageObservationsFragment_ViewBinding implements Unbinder {
  private MypageObservationsFragment target;

  private View searchInMapBoundsView;

  public MypageObservationsFragment_ViewBinding(final MypageObservationsFragment target,
      View source) {
    this.target = target;

    View view;
    target.btn_mypage_observation_extra = Utils.findRequiredViewAsType(source, R.id.btn_mypage_observation_extra, "field 'btn_mypage_observation_extra'", Button.class);
    target.scrollviewMap = Utils.findRequiredViewAsType(source, R.id.scrollview_mypage_observations_map, "field 'scrollviewMap'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvSearchInMapBounds, "field 'tvSearchInMapBounds' and method 'onClickSearchInMapBounds'");
    target.tvSearchInMapBounds = Utils.castView(view, R.id.tvSearchInMapBounds, "field 'tvSearchInMapBounds'", TextView.class);
    // Kept so unbind can remove the click listener.
    searchInMapBoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchInMapBounds();
      }
    });
  }

  @Override
  public void unbind() {
    MypageObservationsFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_mypage_observation_extra = null;
    target.scrollviewMap = null;
    target.tvSearchInMapBounds = null;

    searchInMapBoundsView.setOnClickListener(null);
    searchInMapBoundsView = null;
  }
}

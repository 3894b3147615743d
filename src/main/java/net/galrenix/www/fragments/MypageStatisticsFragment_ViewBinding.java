/*
 * Binds MypageStatisticsFragment's nestedScrollView from an inflated view and clears it again on
 * unbind.
 */
package net.galrenix.www.fragments;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MypageStatisticsFragment_ViewBinding implements Unbinder {
  private MypageStatisticsFragment target;

  public MypageStatisticsFragment_ViewBinding(MypageStatisticsFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a NestedScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MypageStatisticsFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
  }
}

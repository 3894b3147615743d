/*
 * Connects MissionFragment to its layout. The constructor finds the three tab TextViews in the
 * source view, stores them in the fragment's fields and gives each one a debouncing click listener
 * that calls the matching onClick method. The three view fields keep those views so unbind can
 * detach the listeners. unbind clears the fragment's fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package net.galrenix.www.fragments.mission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  private View view7f0a048b;

  private View view7f0a0488;

  private View view7f0a0490;

  public MissionFragment_ViewBinding(final MissionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout,
    // so binding fails at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tvMissionDefault, "field 'tvMissionDefault' and method 'onClickDefault'");
    target.tvMissionDefault = Utils.castView(view, R.id.tvMissionDefault, "field 'tvMissionDefault'", TextView.class);
    view7f0a048b = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a quick double tap replaces the child fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMissionAll, "field 'tvMissionAll' and method 'onClickAll'");
    target.tvMissionAll = Utils.castView(view, R.id.tvMissionAll, "field 'tvMissionAll'", TextView.class);
    view7f0a0488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMissionPart, "field 'tvMissionPart' and method 'onClickPart'");
    target.tvMissionPart = Utils.castView(view, R.id.tvMissionPart, "field 'tvMissionPart'", TextView.class);
    view7f0a0490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPart();
      }
    });
  }

  @Override
  public void unbind() {
    MissionFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMissionDefault = null;
    target.tvMissionAll = null;
    target.tvMissionPart = null;

    view7f0a048b.setOnClickListener(null);
    view7f0a048b = null;
    view7f0a0488.setOnClickListener(null);
    view7f0a0488 = null;
    view7f0a0490.setOnClickListener(null);
    view7f0a0490 = null;
  }
}

/*
 * Copies the views of the fragment's inflated layout into its fields, and later clears them, under
 * the Butter Knife Unbinder contract. The constructor must run once on the root view before the
 * fragment reads any of these fields. unbind then nulls the same set, so the fragment keeps no
 * view references. A second call to unbind throws instead of doing nothing.
 */
package net.galrenix.www.fragments.mission;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MissionSearchEtcFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MissionSearchEtcFragment target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws with the quoted field description
   * if the id is absent or the view has a different type. So the layout must contain every id
   * below with a matching type. No assignment depends on another, so the order is free.
   */
  public MissionSearchEtcFragment_ViewBinding(MissionSearchEtcFragment target, View source) {
    this.target = target;

    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_photo, "field 'photoLayout'", LinearLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_help, "field 'helpLayout'", LinearLayout.class);
    // observeLayout and regLayout are requested only as ViewGroup, so the layout may use any
    // container for these two ids, unlike the LinearLayout fields around them.
    target.observeLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_observe, "field 'observeLayout'", ViewGroup.class);
    target.regLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_reg, "field 'regLayout'", ViewGroup.class);
    target.missionLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_mission, "field 'missionLayout'", LinearLayout.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_m_y, "field 'myLayout'", LinearLayout.class);
    target.mmLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_m_m, "field 'mmLayout'", LinearLayout.class);
    // The fifteen local buttons map one to one onto ids with the same number, so renumbering a
    // layout id means changing the matching line here and in unbind.
    target.local1Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_1, "field 'local1Btn'", Button.class);
    target.local2Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_2, "field 'local2Btn'", Button.class);
    target.local3Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_3, "field 'local3Btn'", Button.class);
    target.local4Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_4, "field 'local4Btn'", Button.class);
    target.local5Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_5, "field 'local5Btn'", Button.class);
    target.local6Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_6, "field 'local6Btn'", Button.class);
    target.local7Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_7, "field 'local7Btn'", Button.class);
    target.local8Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_8, "field 'local8Btn'", Button.class);
    target.local9Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_9, "field 'local9Btn'", Button.class);
    target.local10Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_10, "field 'local10Btn'", Button.class);
    target.local11Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_11, "field 'local11Btn'", Button.class);
    target.local12Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_12, "field 'local12Btn'", Button.class);
    target.local13Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_13, "field 'local13Btn'", Button.class);
    target.local14Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_14, "field 'local14Btn'", Button.class);
    target.local15Btn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_local_15, "field 'local15Btn'", Button.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_search, "field 'searchBtn'", Button.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_m_t_r, "field 'mResetBtn'", Button.class);
    target.myTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_m_y, "field 'myTxt'", TextView.class);
    target.mmTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_m_m, "field 'mmTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference to the fragment.
    MissionSearchEtcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a binding added above needs a
    // matching line in this list.
    target.photoLayout = null;
    target.helpLayout = null;
    target.observeLayout = null;
    target.regLayout = null;
    target.missionLayout = null;
    target.myLayout = null;
    target.mmLayout = null;
    target.local1Btn = null;
    target.local2Btn = null;
    target.local3Btn = null;
    target.local4Btn = null;
    target.local5Btn = null;
    target.local6Btn = null;
    target.local7Btn = null;
    target.local8Btn = null;
    target.local9Btn = null;
    target.local10Btn = null;
    target.local11Btn = null;
    target.local12Btn = null;
    target.local13Btn = null;
    target.local14Btn = null;
    target.local15Btn = null;
    target.searchBtn = null;
    target.mResetBtn = null;
    target.myTxt = null;
    target.mmTxt = null;
  }
}

/*
 * Connects an ObservationSearchEtcFragment to the views of an inflated layout, then detaches it
 * again. The constructor looks up each required view in the source hierarchy by resource id and
 * stores it in a field of the fragment, so those fields are usable as soon as construction
 * returns. unbind clears the same fields and forgets the fragment; it works once per binding
 * object, and a second call fails.
 */
package net.galrenix.www.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

/**
 * As a ButterKnife Unbinder, whoever holds this object calls unbind when the fragment's views go
 * away, so the fragment stops referring to them.
 */
public class ObservationSearchEtcFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as the sign that bindings were
   * already cleared.
   */
  private ObservationSearchEtcFragment target;

  /**
   * source must be the root of a hierarchy containing every id below. findRequiredViewAsType
   * throws if an id is missing or the view is not of the requested class, and it puts the quoted
   * field description into that error message. Binding stops at the first failure, and fields
   * assigned before it stay set.
   */
  public ObservationSearchEtcFragment_ViewBinding(ObservationSearchEtcFragment target,
      View source) {
    this.target = target;

    // photoLayout, missionLayout and the six year and month layouts are requested as LinearLayout.
    // help, observe and reg are requested only as ViewGroup, so any ViewGroup subclass passes the
    // type check for those three.
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_photo, "field 'photoLayout'", LinearLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_help, "field 'helpLayout'", ViewGroup.class);
    target.observeLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_observe, "field 'observeLayout'", ViewGroup.class);
    target.regLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_reg, "field 'regLayout'", ViewGroup.class);
    target.missionLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_mission, "field 'missionLayout'", LinearLayout.class);
    target.osyLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_o_s_y, "field 'osyLayout'", LinearLayout.class);
    target.oeyLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_o_e_y, "field 'oeyLayout'", LinearLayout.class);
    target.rsyLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_r_s_y, "field 'rsyLayout'", LinearLayout.class);
    target.reyLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_r_e_y, "field 'reyLayout'", LinearLayout.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_m_y, "field 'myLayout'", LinearLayout.class);
    target.mmLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_etc_m_m, "field 'mmLayout'", LinearLayout.class);
    // The numbered buttons map one to one onto ids btn_search_etc_local_1 through
    // btn_search_etc_local_15, so local7Btn holds the view whose id ends in local_7.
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
    target.tnTotal = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_photo_total, "field 'tnTotal'", Button.class);
    // These three ids lack the search_etc prefix the other ids share. If the hierarchy holds more
    // than one view with such an id, the field gets whichever view the lookup finds first.
    target.tnPhotoBtn = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'tnPhotoBtn'", Button.class);
    target.tnVideoBtn = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'tnVideoBtn'", Button.class);
    target.tnSoundBtn = Utils.findRequiredViewAsType(source, R.id.btn_sound, "field 'tnSoundBtn'", Button.class);
    target.htNameBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_help_name_total, "field 'htNameBtn'", Button.class);
    target.hnNameBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_help_name_n, "field 'hnNameBtn'", Button.class);
    target.hyNameBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_help_name_y, "field 'hyNameBtn'", Button.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_search, "field 'searchBtn'", Button.class);
    target.oResetBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_o_t_r, "field 'oResetBtn'", Button.class);
    target.rResetBtn = Utils.findRequiredViewAsType(source, R.id.btn_search_etc_r_t_r, "field 'rResetBtn'", Button.class);
    // Each text view pairs with a layout above by id suffix, for example osyTxt and osyLayout both
    // end in o_s_y.
    target.osyTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_o_s_y, "field 'osyTxt'", TextView.class);
    target.oeyTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_o_e_y, "field 'oeyTxt'", TextView.class);
    target.rsyTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_r_s_y, "field 'rsyTxt'", TextView.class);
    target.reyTxt = Utils.findRequiredViewAsType(source, R.id.txt_search_etc_r_e_y, "field 'reyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    ObservationSearchEtcFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of doing nothing, so a double
    // teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here marks the binding as spent before the field clearing below runs.
    this.target = null;

    // Clearing every bound field drops the fragment's references to the views, so the view tree
    // can be garbage-collected while the fragment instance lives on. Fragment code that reads
    // these fields after unbind gets null and must not run until a new binding is made.
    target.photoLayout = null;
    target.helpLayout = null;
    target.observeLayout = null;
    target.regLayout = null;
    target.missionLayout = null;
    target.osyLayout = null;
    target.oeyLayout = null;
    target.rsyLayout = null;
    target.reyLayout = null;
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
    target.tnTotal = null;
    target.tnPhotoBtn = null;
    target.tnVideoBtn = null;
    target.tnSoundBtn = null;
    target.htNameBtn = null;
    target.hnNameBtn = null;
    target.hyNameBtn = null;
    target.searchBtn = null;
    target.oResetBtn = null;
    target.rResetBtn = null;
    target.osyTxt = null;
    target.oeyTxt = null;
    target.rsyTxt = null;
    target.reyTxt = null;
  }
}

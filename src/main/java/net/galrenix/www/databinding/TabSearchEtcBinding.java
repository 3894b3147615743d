/*
 * Binds the views of the tab_search_etc layout to 43 typed public fields: 26 Buttons, 9
 * LinearLayouts, 2 RelativeLayouts and 6 TextViews. The root must be a LinearLayout. Either
 * inflate variant creates the tree and passes its root to bind, and bind can also be called
 * directly on an existing tree. bind looks up every id in a fixed order and either returns a
 * complete binding or throws for the first id it cannot find, so a caller never gets a binding
 * with a null field. All fields are final and set only in the private constructor.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

/**
 * Keeps references only; the views belong to the tree under rootView, and the binding holds no
 * listener or state of its own.
 */
public final class TabSearchEtcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id btn_photo, which, like btn_sound and btn_video, lacks the btn_search_etc_ prefix
   * that the other buttons' ids use.
   */
  @NonNull
  public final Button btnPhoto;

  /**
   * One of three buttons whose ids end in _n, _total and _y; nothing in this class links them to
   * each other.
   */
  @NonNull
  public final Button btnSearchEtcHelpNameN;

  @NonNull
  public final Button btnSearchEtcHelpNameTotal;

  @NonNull
  public final Button btnSearchEtcHelpNameY;

  /**
   * Fifteen buttons map to ids btn_search_etc_local_1 through btn_search_etc_local_15. They are
   * declared, passed and looked up in string order, so numbers 10 to 15 sit between 1 and 2.
   */
  @NonNull
  public final Button btnSearchEtcLocal1;

  @NonNull
  public final Button btnSearchEtcLocal10;

  @NonNull
  public final Button btnSearchEtcLocal11;

  @NonNull
  public final Button btnSearchEtcLocal12;

  @NonNull
  public final Button btnSearchEtcLocal13;

  @NonNull
  public final Button btnSearchEtcLocal14;

  @NonNull
  public final Button btnSearchEtcLocal15;

  @NonNull
  public final Button btnSearchEtcLocal2;

  @NonNull
  public final Button btnSearchEtcLocal3;

  @NonNull
  public final Button btnSearchEtcLocal4;

  @NonNull
  public final Button btnSearchEtcLocal5;

  @NonNull
  public final Button btnSearchEtcLocal6;

  @NonNull
  public final Button btnSearchEtcLocal7;

  @NonNull
  public final Button btnSearchEtcLocal8;

  @NonNull
  public final Button btnSearchEtcLocal9;

  @NonNull
  public final Button btnSearchEtcMTR;

  @NonNull
  public final Button btnSearchEtcOTR;

  @NonNull
  public final Button btnSearchEtcPhotoTotal;

  @NonNull
  public final Button btnSearchEtcRTR;

  @NonNull
  public final Button btnSearchEtcSearch;

  @NonNull
  public final Button btnSound;

  @NonNull
  public final Button btnVideo;

  @NonNull
  public final LinearLayout layoutSearchEtcHelp;

  @NonNull
  public final LinearLayout layoutSearchEtcMM;

  @NonNull
  public final LinearLayout layoutSearchEtcMY;

  @NonNull
  public final LinearLayout layoutSearchEtcMission;

  @NonNull
  public final LinearLayout layoutSearchEtcOEY;

  @NonNull
  public final LinearLayout layoutSearchEtcOSY;

  @NonNull
  public final RelativeLayout layoutSearchEtcObserve;

  @NonNull
  public final LinearLayout layoutSearchEtcPhoto;

  @NonNull
  public final LinearLayout layoutSearchEtcREY;

  @NonNull
  public final LinearLayout layoutSearchEtcRSY;

  @NonNull
  public final RelativeLayout layoutSearchEtcReg;

  /**
   * Each of the six TextViews shares a suffix (MM, MY, OEY, OSY, REY, RSY) with a LinearLayout
   * field, but the pairing exists only in the names; bind relates none of them.
   */
  @NonNull
  public final TextView txtSearchEtcMM;

  @NonNull
  public final TextView txtSearchEtcMY;

  @NonNull
  public final TextView txtSearchEtcOEY;

  @NonNull
  public final TextView txtSearchEtcOSY;

  @NonNull
  public final TextView txtSearchEtcREY;

  @NonNull
  public final TextView txtSearchEtcRSY;

  /**
   * Parameters follow the field declaration order. Because the 26 Button parameters share one
   * type, as do the LinearLayouts and the TextViews, swapping two arguments still compiles. The
   * call in bind must therefore match this order exactly.
   */
  private TabSearchEtcBinding(@NonNull LinearLayout rootView, @NonNull Button btnPhoto,
      @NonNull Button btnSearchEtcHelpNameN, @NonNull Button btnSearchEtcHelpNameTotal,
      @NonNull Button btnSearchEtcHelpNameY, @NonNull Button btnSearchEtcLocal1,
      @NonNull Button btnSearchEtcLocal10, @NonNull Button btnSearchEtcLocal11,
      @NonNull Button btnSearchEtcLocal12, @NonNull Button btnSearchEtcLocal13,
      @NonNull Button btnSearchEtcLocal14, @NonNull Button btnSearchEtcLocal15,
      @NonNull Button btnSearchEtcLocal2, @NonNull Button btnSearchEtcLocal3,
      @NonNull Button btnSearchEtcLocal4, @NonNull Button btnSearchEtcLocal5,
      @NonNull Button btnSearchEtcLocal6, @NonNull Button btnSearchEtcLocal7,
      @NonNull Button btnSearchEtcLocal8, @NonNull Button btnSearchEtcLocal9,
      @NonNull Button btnSearchEtcMTR, @NonNull Button btnSearchEtcOTR,
      @NonNull Button btnSearchEtcPhotoTotal, @NonNull Button btnSearchEtcRTR,
      @NonNull Button btnSearchEtcSearch, @NonNull Button btnSound, @NonNull Button btnVideo,
      @NonNull LinearLayout layoutSearchEtcHelp, @NonNull LinearLayout layoutSearchEtcMM,
      @NonNull LinearLayout layoutSearchEtcMY, @NonNull LinearLayout layoutSearchEtcMission,
      @NonNull LinearLayout layoutSearchEtcOEY, @NonNull LinearLayout layoutSearchEtcOSY,
      @NonNull RelativeLayout layoutSearchEtcObserve, @NonNull LinearLayout layoutSearchEtcPhoto,
      @NonNull LinearLayout layoutSearchEtcREY, @NonNull LinearLayout layoutSearchEtcRSY,
      @NonNull RelativeLayout layoutSearchEtcReg, @NonNull TextView txtSearchEtcMM,
      @NonNull TextView txtSearchEtcMY, @NonNull TextView txtSearchEtcOEY,
      @NonNull TextView txtSearchEtcOSY, @NonNull TextView txtSearchEtcREY,
      @NonNull TextView txtSearchEtcRSY) {
    // Plain assignments; no listener or view property is touched, so building a binding has no
    // visible effect on the screen.
    this.rootView = rootView;
    this.btnPhoto = btnPhoto;
    this.btnSearchEtcHelpNameN = btnSearchEtcHelpNameN;
    this.btnSearchEtcHelpNameTotal = btnSearchEtcHelpNameTotal;
    this.btnSearchEtcHelpNameY = btnSearchEtcHelpNameY;
    this.btnSearchEtcLocal1 = btnSearchEtcLocal1;
    this.btnSearchEtcLocal10 = btnSearchEtcLocal10;
    this.btnSearchEtcLocal11 = btnSearchEtcLocal11;
    this.btnSearchEtcLocal12 = btnSearchEtcLocal12;
    this.btnSearchEtcLocal13 = btnSearchEtcLocal13;
    this.btnSearchEtcLocal14 = btnSearchEtcLocal14;
    this.btnSearchEtcLocal15 = btnSearchEtcLocal15;
    this.btnSearchEtcLocal2 = btnSearchEtcLocal2;
    this.btnSearchEtcLocal3 = btnSearchEtcLocal3;
    this.btnSearchEtcLocal4 = btnSearchEtcLocal4;
    this.btnSearchEtcLocal5 = btnSearchEtcLocal5;
    this.btnSearchEtcLocal6 = btnSearchEtcLocal6;
    this.btnSearchEtcLocal7 = btnSearchEtcLocal7;
    this.btnSearchEtcLocal8 = btnSearchEtcLocal8;
    this.btnSearchEtcLocal9 = btnSearchEtcLocal9;
    this.btnSearchEtcMTR = btnSearchEtcMTR;
    this.btnSearchEtcOTR = btnSearchEtcOTR;
    this.btnSearchEtcPhotoTotal = btnSearchEtcPhotoTotal;
    this.btnSearchEtcRTR = btnSearchEtcRTR;
    this.btnSearchEtcSearch = btnSearchEtcSearch;
    this.btnSound = btnSound;
    this.btnVideo = btnVideo;
    this.layoutSearchEtcHelp = layoutSearchEtcHelp;
    this.layoutSearchEtcMM = layoutSearchEtcMM;
    this.layoutSearchEtcMY = layoutSearchEtcMY;
    this.layoutSearchEtcMission = layoutSearchEtcMission;
    this.layoutSearchEtcOEY = layoutSearchEtcOEY;
    this.layoutSearchEtcOSY = layoutSearchEtcOSY;
    this.layoutSearchEtcObserve = layoutSearchEtcObserve;
    this.layoutSearchEtcPhoto = layoutSearchEtcPhoto;
    this.layoutSearchEtcREY = layoutSearchEtcREY;
    this.layoutSearchEtcRSY = layoutSearchEtcRSY;
    this.layoutSearchEtcReg = layoutSearchEtcReg;
    this.txtSearchEtcMM = txtSearchEtcMM;
    this.txtSearchEtcMY = txtSearchEtcMY;
    this.txtSearchEtcOEY = txtSearchEtcOEY;
    this.txtSearchEtcOSY = txtSearchEtcOSY;
    this.txtSearchEtcREY = txtSearchEtcREY;
    this.txtSearchEtcRSY = txtSearchEtcRSY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the interface's View return type to LinearLayout, so callers can use layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static TabSearchEtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached tree whose root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root and not parent. bind needs that root,
    // because it casts what it receives to LinearLayout.
    View root = inflater.inflate(R.layout.tab_search_etc, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. addView appends the root as the parent's
      // last child.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown
    // while the incomplete tree is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout that contains all 43 ids. Lookups go through
   * findViewById on that root, so views outside the tree are never matched.
   */
  @NonNull
  public static TabSearchEtcBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // findViewById searches only this root and its descendants, so a short id such as btn_photo
      // is matched within this tree even if other layouts reuse it.
      id = R.id.btn_photo;
      Button btnPhoto = rootView.findViewById(id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_help_name_n;
      Button btnSearchEtcHelpNameN = rootView.findViewById(id);
      if (btnSearchEtcHelpNameN == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_help_name_total;
      Button btnSearchEtcHelpNameTotal = rootView.findViewById(id);
      if (btnSearchEtcHelpNameTotal == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_help_name_y;
      Button btnSearchEtcHelpNameY = rootView.findViewById(id);
      if (btnSearchEtcHelpNameY == null) {
        break missingId;
      }

      // Ids are checked in the same string order as the fields. If both btn_search_etc_local_2 and
      // btn_search_etc_local_10 are absent, the error names local_10, because it is checked first.
      id = R.id.btn_search_etc_local_1;
      Button btnSearchEtcLocal1 = rootView.findViewById(id);
      if (btnSearchEtcLocal1 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_10;
      Button btnSearchEtcLocal10 = rootView.findViewById(id);
      if (btnSearchEtcLocal10 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_11;
      Button btnSearchEtcLocal11 = rootView.findViewById(id);
      if (btnSearchEtcLocal11 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_12;
      Button btnSearchEtcLocal12 = rootView.findViewById(id);
      if (btnSearchEtcLocal12 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_13;
      Button btnSearchEtcLocal13 = rootView.findViewById(id);
      if (btnSearchEtcLocal13 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_14;
      Button btnSearchEtcLocal14 = rootView.findViewById(id);
      if (btnSearchEtcLocal14 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_15;
      Button btnSearchEtcLocal15 = rootView.findViewById(id);
      if (btnSearchEtcLocal15 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_2;
      Button btnSearchEtcLocal2 = rootView.findViewById(id);
      if (btnSearchEtcLocal2 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_3;
      Button btnSearchEtcLocal3 = rootView.findViewById(id);
      if (btnSearchEtcLocal3 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_4;
      Button btnSearchEtcLocal4 = rootView.findViewById(id);
      if (btnSearchEtcLocal4 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_5;
      Button btnSearchEtcLocal5 = rootView.findViewById(id);
      if (btnSearchEtcLocal5 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_6;
      Button btnSearchEtcLocal6 = rootView.findViewById(id);
      if (btnSearchEtcLocal6 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_7;
      Button btnSearchEtcLocal7 = rootView.findViewById(id);
      if (btnSearchEtcLocal7 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_8;
      Button btnSearchEtcLocal8 = rootView.findViewById(id);
      if (btnSearchEtcLocal8 == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_local_9;
      Button btnSearchEtcLocal9 = rootView.findViewById(id);
      if (btnSearchEtcLocal9 == null) {
        break missingId;
      }

      // Each single letter between underscores in the id becomes a capital in the name, so
      // btn_search_etc_m_t_r is btnSearchEtcMTR. The same rule gives OTR, RTR, MM, OEY and the
      // others.
      id = R.id.btn_search_etc_m_t_r;
      Button btnSearchEtcMTR = rootView.findViewById(id);
      if (btnSearchEtcMTR == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_o_t_r;
      Button btnSearchEtcOTR = rootView.findViewById(id);
      if (btnSearchEtcOTR == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_photo_total;
      Button btnSearchEtcPhotoTotal = rootView.findViewById(id);
      if (btnSearchEtcPhotoTotal == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_r_t_r;
      Button btnSearchEtcRTR = rootView.findViewById(id);
      if (btnSearchEtcRTR == null) {
        break missingId;
      }

      id = R.id.btn_search_etc_search;
      Button btnSearchEtcSearch = rootView.findViewById(id);
      if (btnSearchEtcSearch == null) {
        break missingId;
      }

      id = R.id.btn_sound;
      Button btnSound = rootView.findViewById(id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btn_video;
      Button btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_help;
      LinearLayout layoutSearchEtcHelp = rootView.findViewById(id);
      if (layoutSearchEtcHelp == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_m_m;
      LinearLayout layoutSearchEtcMM = rootView.findViewById(id);
      if (layoutSearchEtcMM == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_m_y;
      LinearLayout layoutSearchEtcMY = rootView.findViewById(id);
      if (layoutSearchEtcMY == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_mission;
      LinearLayout layoutSearchEtcMission = rootView.findViewById(id);
      if (layoutSearchEtcMission == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_o_e_y;
      LinearLayout layoutSearchEtcOEY = rootView.findViewById(id);
      if (layoutSearchEtcOEY == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_o_s_y;
      LinearLayout layoutSearchEtcOSY = rootView.findViewById(id);
      if (layoutSearchEtcOSY == null) {
        break missingId;
      }

      // findViewById casts its result to the declared type. If this element in the XML is not a
      // RelativeLayout, the assignment throws ClassCastException instead of reaching the
      // missing-id error.
      id = R.id.layout_search_etc_observe;
      RelativeLayout layoutSearchEtcObserve = rootView.findViewById(id);
      if (layoutSearchEtcObserve == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_photo;
      LinearLayout layoutSearchEtcPhoto = rootView.findViewById(id);
      if (layoutSearchEtcPhoto == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_r_e_y;
      LinearLayout layoutSearchEtcREY = rootView.findViewById(id);
      if (layoutSearchEtcREY == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_r_s_y;
      LinearLayout layoutSearchEtcRSY = rootView.findViewById(id);
      if (layoutSearchEtcRSY == null) {
        break missingId;
      }

      id = R.id.layout_search_etc_reg;
      RelativeLayout layoutSearchEtcReg = rootView.findViewById(id);
      if (layoutSearchEtcReg == null) {
        break missingId;
      }

      id = R.id.txt_search_etc_m_m;
      TextView txtSearchEtcMM = rootView.findViewById(id);
      if (txtSearchEtcMM == null) {
        break missingId;
      }

      id = R.id.txt_search_etc_m_y;
      TextView txtSearchEtcMY = rootView.findViewById(id);
      if (txtSearchEtcMY == null) {
        break missingId;
      }

      id = R.id.txt_search_etc_o_e_y;
      TextView txtSearchEtcOEY = rootView.findViewById(id);
      if (txtSearchEtcOEY == null) {
        break missingId;
      }

      id = R.id.txt_search_etc_o_s_y;
      TextView txtSearchEtcOSY = rootView.findViewById(id);
      if (txtSearchEtcOSY == null) {
        break missingId;
      }

      id = R.id.txt_search_etc_r_e_y;
      TextView txtSearchEtcREY = rootView.findViewById(id);
      if (txtSearchEtcREY == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds have all 43 children been found.
      id = R.id.txt_search_etc_r_s_y;
      TextView txtSearchEtcRSY = rootView.findViewById(id);
      if (txtSearchEtcRSY == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A missing child is therefore reported
      // first, and a root that is not a LinearLayout throws ClassCastException only when all
      // children exist.
      return new TabSearchEtcBinding((LinearLayout) rootView, btnPhoto, btnSearchEtcHelpNameN,
          btnSearchEtcHelpNameTotal, btnSearchEtcHelpNameY, btnSearchEtcLocal1,
          btnSearchEtcLocal10, btnSearchEtcLocal11, btnSearchEtcLocal12, btnSearchEtcLocal13,
          btnSearchEtcLocal14, btnSearchEtcLocal15, btnSearchEtcLocal2, btnSearchEtcLocal3,
          btnSearchEtcLocal4, btnSearchEtcLocal5, btnSearchEtcLocal6, btnSearchEtcLocal7,
          btnSearchEtcLocal8, btnSearchEtcLocal9, btnSearchEtcMTR, btnSearchEtcOTR,
          btnSearchEtcPhotoTotal, btnSearchEtcRTR, btnSearchEtcSearch, btnSound, btnVideo,
          layoutSearchEtcHelp, layoutSearchEtcMM, layoutSearchEtcMY, layoutSearchEtcMission,
          layoutSearchEtcOEY, layoutSearchEtcOSY, layoutSearchEtcObserve, layoutSearchEtcPhoto,
          layoutSearchEtcREY, layoutSearchEtcRSY, layoutSearchEtcReg, txtSearchEtcMM,
          txtSearchEtcMY, txtSearchEtcOEY, txtSearchEtcOSY, txtSearchEtcREY, txtSearchEtcRSY);
    }
    // The name has the form "package:id/entry", e.g. "Missing required view with ID:
    // net.galrenix.www:id/btn_search_etc_local_7". The exception is a NullPointerException, so
    // callers catching only resource errors will not see it.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in check order is named. Any later absent ids, such as
    // txt_search_etc_r_s_y after txt_search_etc_r_e_y, stay unreported until the earlier ones are
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_mission_modified layout to typed, final view references. Callers hand an
 * inflater to one of the two inflate methods, which expand the layout and pass its root to bind,
 * or they call bind directly on a hierarchy that is already inflated. bind looks up each required
 * child by ID in a fixed order. On the first lookup that returns null it throws an exception
 * naming that ID; otherwise it hands every view to the private constructor. getRoot returns the
 * layout's top-level ScrollView, which is the same object held in scrollView.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.common.ExpandableHeightGridView;

/**
 * Every view reference is final and set once in the constructor, so an instance stays tied to the
 * hierarchy it was bound to. A newly inflated layout needs a new instance from bind or inflate.
 */
public final class FragmentMissionModifiedBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is kept private and exposed only through getRoot, which is
   * the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInputSearch;

  @NonNull
  public final CheckBox cbSetEndDate;

  @NonNull
  public final EditText etFounderEmail;

  /**
   * Typed as TextView, not EditText, so callers get only TextView methods here even though the ID
   * begins with et. The cast in bind must match the element class the layout declares under this
   * ID.
   */
  @NonNull
  public final TextView etInputAddress;

  @NonNull
  public final EditText etMissionIntroduce;

  @NonNull
  public final EditText etRelativeSite;

  @NonNull
  public final ImageView imgSelectedTypeAndName;

  @NonNull
  public final LinearLayout linearAreaRadioGroup;

  @NonNull
  public final LinearLayout linearInput;

  @NonNull
  public final LinearLayout linearMap;

  @NonNull
  public final LinearLayout linearNameOfMission;

  @NonNull
  public final LinearLayout linearNameOfMissionSelected;

  @NonNull
  public final LinearLayout linearParticipationRadioGroup;

  @NonNull
  public final LinearLayout linearSetEndDate;

  /**
   * bind casts the found view to this grid class, so the layout must declare this class or a
   * subclass under missionGridview, or binding fails with ClassCastException.
   */
  @NonNull
  public final ExpandableHeightGridView missionGridview;

  /**
   * The four radio button fields come from IDs written with an underscore, such as
   * radioBtn_AllArea; the field names drop the underscore, while the lookups in bind use the IDs
   * as written.
   */
  @NonNull
  public final RadioButton radioBtnAllArea;

  @NonNull
  public final RadioButton radioBtnAllPart;

  @NonNull
  public final RadioButton radioBtnSelecArea;

  @NonNull
  public final RadioButton radioBtnSelecPart;

  @NonNull
  public final RelativeLayout relativeParent;

  /**
   * Not a separate child: bind fills it with the root itself, so scrollView and getRoot() return
   * the same ScrollView instance.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerRadius;

  @NonNull
  public final TextView tbBottomDescription;

  @NonNull
  public final TextView tbBottomDescription2;

  @NonNull
  public final TextView tvAutoLogin;

  @NonNull
  public final TextView tvEmailValidation;

  @NonNull
  public final TextView tvEndTimeContent;

  @NonNull
  public final TextView tvMissionArea;

  @NonNull
  public final TextView tvMissionIntroduce;

  @NonNull
  public final TextView tvMissionPart;

  @NonNull
  public final TextView tvMissionPeriod;

  @NonNull
  public final TextView tvNameOfMission;

  @NonNull
  public final TextView tvOptionInput;

  @NonNull
  public final TextView tvRegisterMedia;

  @NonNull
  public final TextView tvSelectedTpyeAndName;

  @NonNull
  public final TextView tvStartTimeContent;

  @NonNull
  public final TextView tvUrlValidation;

  /**
   * The six line fields are plain View because bind performs no cast for them, so a view of any
   * class with these IDs is accepted.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  /**
   * Private, so instances come only from bind, which has confirmed every argument is non-null
   * before calling it.
   */
  private FragmentMissionModifiedBinding(@NonNull ScrollView rootView, @NonNull Button btnInputSearch,
      @NonNull CheckBox cbSetEndDate, @NonNull EditText etFounderEmail,
      @NonNull TextView etInputAddress, @NonNull EditText etMissionIntroduce,
      @NonNull EditText etRelativeSite, @NonNull ImageView imgSelectedTypeAndName,
      @NonNull LinearLayout linearAreaRadioGroup, @NonNull LinearLayout linearInput,
      @NonNull LinearLayout linearMap, @NonNull LinearLayout linearNameOfMission,
      @NonNull LinearLayout linearNameOfMissionSelected,
      @NonNull LinearLayout linearParticipationRadioGroup, @NonNull LinearLayout linearSetEndDate,
      @NonNull ExpandableHeightGridView missionGridview, @NonNull RadioButton radioBtnAllArea,
      @NonNull RadioButton radioBtnAllPart, @NonNull RadioButton radioBtnSelecArea,
      @NonNull RadioButton radioBtnSelecPart, @NonNull RelativeLayout relativeParent,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerRadius,
      @NonNull TextView tbBottomDescription, @NonNull TextView tbBottomDescription2,
      @NonNull TextView tvAutoLogin, @NonNull TextView tvEmailValidation,
      @NonNull TextView tvEndTimeContent, @NonNull TextView tvMissionArea,
      @NonNull TextView tvMissionIntroduce, @NonNull TextView tvMissionPart,
      @NonNull TextView tvMissionPeriod, @NonNull TextView tvNameOfMission,
      @NonNull TextView tvOptionInput, @NonNull TextView tvRegisterMedia,
      @NonNull TextView tvSelectedTpyeAndName, @NonNull TextView tvStartTimeContent,
      @NonNull TextView tvUrlValidation, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4, @NonNull View viewLine5,
      @NonNull View viewLine6) {
    this.rootView = rootView;
    this.btnInputSearch = btnInputSearch;
    this.cbSetEndDate = cbSetEndDate;
    this.etFounderEmail = etFounderEmail;
    this.etInputAddress = etInputAddress;
    this.etMissionIntroduce = etMissionIntroduce;
    this.etRelativeSite = etRelativeSite;
    this.imgSelectedTypeAndName = imgSelectedTypeAndName;
    this.linearAreaRadioGroup = linearAreaRadioGroup;
    this.linearInput = linearInput;
    this.linearMap = linearMap;
    this.linearNameOfMission = linearNameOfMission;
    this.linearNameOfMissionSelected = linearNameOfMissionSelected;
    this.linearParticipationRadioGroup = linearParticipationRadioGroup;
    this.linearSetEndDate = linearSetEndDate;
    this.missionGridview = missionGridview;
    this.radioBtnAllArea = radioBtnAllArea;
    this.radioBtnAllPart = radioBtnAllPart;
    this.radioBtnSelecArea = radioBtnSelecArea;
    this.radioBtnSelecPart = radioBtnSelecPart;
    this.relativeParent = relativeParent;
    this.scrollView = scrollView;
    this.spinnerRadius = spinnerRadius;
    this.tbBottomDescription = tbBottomDescription;
    this.tbBottomDescription2 = tbBottomDescription2;
    this.tvAutoLogin = tvAutoLogin;
    this.tvEmailValidation = tvEmailValidation;
    this.tvEndTimeContent = tvEndTimeContent;
    this.tvMissionArea = tvMissionArea;
    this.tvMissionIntroduce = tvMissionIntroduce;
    this.tvMissionPart = tvMissionPart;
    this.tvMissionPeriod = tvMissionPeriod;
    this.tvNameOfMission = tvNameOfMission;
    this.tvOptionInput = tvOptionInput;
    this.tvRegisterMedia = tvRegisterMedia;
    this.tvSelectedTpyeAndName = tvSelectedTpyeAndName;
    this.tvStartTimeContent = tvStartTimeContent;
    this.tvUrlValidation = tvUrlValidation;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionModifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionModifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater build layout
    // params suited to that parent, and the call returns the layout's own root rather than the
    // parent. bind needs that root, because it casts its argument to ScrollView.
    View root = inflater.inflate(R.layout.fragment_mission_modified, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The @Nullable on parent holds only for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionModifiedBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before calling findViewById, so
    // after a break it still names the view that was missing.
    int id;
    // The labelled block works as a forward jump: any missing view breaks out to the error code
    // after the block, and only a complete set reaches the return at its end. The label shares the
    // name missingId with the String local further down. Java keeps labels and variables in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.btnInputSearch;
      // findViewById searches the root and its descendants. A view that has the right ID but a
      // different class makes the cast throw ClassCastException, not the missing-ID
      // NullPointerException at the end.
      Button btnInputSearch = (Button) rootView.findViewById(id);
      if (btnInputSearch == null) {
        break missingId;
      }

      id = R.id.cbSetEndDate;
      CheckBox cbSetEndDate = (CheckBox) rootView.findViewById(id);
      if (cbSetEndDate == null) {
        break missingId;
      }

      id = R.id.etFounderEmail;
      EditText etFounderEmail = (EditText) rootView.findViewById(id);
      if (etFounderEmail == null) {
        break missingId;
      }

      id = R.id.etInputAddress;
      TextView etInputAddress = (TextView) rootView.findViewById(id);
      if (etInputAddress == null) {
        break missingId;
      }

      id = R.id.etMissionIntroduce;
      EditText etMissionIntroduce = (EditText) rootView.findViewById(id);
      if (etMissionIntroduce == null) {
        break missingId;
      }

      id = R.id.etRelativeSite;
      EditText etRelativeSite = (EditText) rootView.findViewById(id);
      if (etRelativeSite == null) {
        break missingId;
      }

      id = R.id.imgSelectedTypeAndName;
      ImageView imgSelectedTypeAndName = (ImageView) rootView.findViewById(id);
      if (imgSelectedTypeAndName == null) {
        break missingId;
      }

      id = R.id.linearAreaRadioGroup;
      LinearLayout linearAreaRadioGroup = (LinearLayout) rootView.findViewById(id);
      if (linearAreaRadioGroup == null) {
        break missingId;
      }

      id = R.id.linearInput;
      LinearLayout linearInput = (LinearLayout) rootView.findViewById(id);
      if (linearInput == null) {
        break missingId;
      }

      id = R.id.linearMap;
      LinearLayout linearMap = (LinearLayout) rootView.findViewById(id);
      if (linearMap == null) {
        break missingId;
      }

      id = R.id.linearNameOfMission;
      LinearLayout linearNameOfMission = (LinearLayout) rootView.findViewById(id);
      if (linearNameOfMission == null) {
        break missingId;
      }

      id = R.id.linearNameOfMissionSelected;
      LinearLayout linearNameOfMissionSelected = (LinearLayout) rootView.findViewById(id);
      if (linearNameOfMissionSelected == null) {
        break missingId;
      }

      id = R.id.linearParticipationRadioGroup;
      LinearLayout linearParticipationRadioGroup = (LinearLayout) rootView.findViewById(id);
      if (linearParticipationRadioGroup == null) {
        break missingId;
      }

      id = R.id.linearSetEndDate;
      LinearLayout linearSetEndDate = (LinearLayout) rootView.findViewById(id);
      if (linearSetEndDate == null) {
        break missingId;
      }

      id = R.id.missionGridview;
      ExpandableHeightGridView missionGridview = (ExpandableHeightGridView) rootView.findViewById(id);
      if (missionGridview == null) {
        break missingId;
      }

      id = R.id.radioBtn_AllArea;
      RadioButton radioBtnAllArea = (RadioButton) rootView.findViewById(id);
      if (radioBtnAllArea == null) {
        break missingId;
      }

      id = R.id.radioBtn_AllPart;
      RadioButton radioBtnAllPart = (RadioButton) rootView.findViewById(id);
      if (radioBtnAllPart == null) {
        break missingId;
      }

      id = R.id.radioBtn_SelecArea;
      RadioButton radioBtnSelecArea = (RadioButton) rootView.findViewById(id);
      if (radioBtnSelecArea == null) {
        break missingId;
      }

      id = R.id.radioBtn_SelecPart;
      RadioButton radioBtnSelecPart = (RadioButton) rootView.findViewById(id);
      if (radioBtnSelecPart == null) {
        break missingId;
      }

      id = R.id.relativeParent;
      RelativeLayout relativeParent = (RelativeLayout) rootView.findViewById(id);
      if (relativeParent == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly. A root that is not a ScrollView
      // fails here with ClassCastException and never reaches the missing-ID error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spinnerRadius;
      Spinner spinnerRadius = (Spinner) rootView.findViewById(id);
      if (spinnerRadius == null) {
        break missingId;
      }

      id = R.id.tbBottomDescription;
      TextView tbBottomDescription = (TextView) rootView.findViewById(id);
      if (tbBottomDescription == null) {
        break missingId;
      }

      id = R.id.tbBottomDescription2;
      TextView tbBottomDescription2 = (TextView) rootView.findViewById(id);
      if (tbBottomDescription2 == null) {
        break missingId;
      }

      id = R.id.tvAutoLogin;
      TextView tvAutoLogin = (TextView) rootView.findViewById(id);
      if (tvAutoLogin == null) {
        break missingId;
      }

      id = R.id.tvEmailValidation;
      TextView tvEmailValidation = (TextView) rootView.findViewById(id);
      if (tvEmailValidation == null) {
        break missingId;
      }

      id = R.id.tvEndTimeContent;
      TextView tvEndTimeContent = (TextView) rootView.findViewById(id);
      if (tvEndTimeContent == null) {
        break missingId;
      }

      id = R.id.tvMissionArea;
      TextView tvMissionArea = (TextView) rootView.findViewById(id);
      if (tvMissionArea == null) {
        break missingId;
      }

      id = R.id.tvMissionIntroduce;
      TextView tvMissionIntroduce = (TextView) rootView.findViewById(id);
      if (tvMissionIntroduce == null) {
        break missingId;
      }

      id = R.id.tvMissionPart;
      TextView tvMissionPart = (TextView) rootView.findViewById(id);
      if (tvMissionPart == null) {
        break missingId;
      }

      id = R.id.tvMissionPeriod;
      TextView tvMissionPeriod = (TextView) rootView.findViewById(id);
      if (tvMissionPeriod == null) {
        break missingId;
      }

      id = R.id.tvNameOfMission;
      TextView tvNameOfMission = (TextView) rootView.findViewById(id);
      if (tvNameOfMission == null) {
        break missingId;
      }

      id = R.id.tvOptionInput;
      TextView tvOptionInput = (TextView) rootView.findViewById(id);
      if (tvOptionInput == null) {
        break missingId;
      }

      id = R.id.tvRegisterMedia;
      TextView tvRegisterMedia = (TextView) rootView.findViewById(id);
      if (tvRegisterMedia == null) {
        break missingId;
      }

      id = R.id.tvSelectedTpyeAndName;
      TextView tvSelectedTpyeAndName = (TextView) rootView.findViewById(id);
      if (tvSelectedTpyeAndName == null) {
        break missingId;
      }

      id = R.id.tvStartTimeContent;
      TextView tvStartTimeContent = (TextView) rootView.findViewById(id);
      if (tvStartTimeContent == null) {
        break missingId;
      }

      id = R.id.tvUrlValidation;
      TextView tvUrlValidation = (TextView) rootView.findViewById(id);
      if (tvUrlValidation == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.viewLine4;
      View viewLine4 = rootView.findViewById(id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = rootView.findViewById(id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewLine6;
      View viewLine6 = rootView.findViewById(id);
      if (viewLine6 == null) {
        break missingId;
      }

      // Reached only when all 42 findViewById lookups return non-null. The argument order must
      // match the constructor's parameter order. A swap between two arguments of the same type,
      // such as two TextViews, would still compile but would store each view in the wrong field.
      return new FragmentMissionModifiedBinding((ScrollView) rootView, btnInputSearch, cbSetEndDate,
          etFounderEmail, etInputAddress, etMissionIntroduce, etRelativeSite, imgSelectedTypeAndName,
          linearAreaRadioGroup, linearInput, linearMap, linearNameOfMission,
          linearNameOfMissionSelected, linearParticipationRadioGroup, linearSetEndDate,
          missionGridview, radioBtnAllArea, radioBtnAllPart, radioBtnSelecArea, radioBtnSelecPart,
          relativeParent, scrollView, spinnerRadius, tbBottomDescription, tbBottomDescription2,
          tvAutoLogin, tvEmailValidation, tvEndTimeContent, tvMissionArea, tvMissionIntroduce,
          tvMissionPart, tvMissionPeriod, tvNameOfMission, tvOptionInput, tvRegisterMedia,
          tvSelectedTpyeAndName, tvStartTimeContent, tvUrlValidation, viewLine, viewLine2, viewLine3,
          viewLine4, viewLine5, viewLine6);
    }
    // Only the first missing view in lookup order is reported. For example, if tvUrlValidation
    // alone is absent, every earlier lookup passes and id is R.id.tvUrlValidation at the break.
    // getResourceName then turns that number into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_mission_upload layout to typed fields, so callers reach each
 * widget without their own id lookups or casts. Callers get an instance through either inflate
 * method, which inflates the layout and hands its root to bind, or by calling bind directly on a
 * root they already hold. bind looks up each required child by id and treats the root itself as
 * the ScrollView. It either returns an instance holding every reference or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once in
 * the private constructor, so an instance carries no state beyond these references.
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
 * Instances come only from bind, through inflate or directly, because the constructor is private;
 * every field of an instance therefore passed bind's null checks.
 */
public final class FragmentMissionUploadBinding implements ViewBinding {
  /**
   * Holds the same object as scrollView, because bind casts the one root view and passes it for
   * both parameters.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnExpandable;

  @NonNull
  public final Button btnInputSearch;

  @NonNull
  public final CheckBox cbSetEndDate;

  @NonNull
  public final EditText etFounderEmail;

  /**
   * Typed as TextView rather than EditText, so bind accepts any TextView subclass under this id,
   * EditText included, and callers get only the TextView API without a cast.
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
   * Typed to the project's own ExpandableHeightGridView class; the generic findViewById result is
   * cast on assignment in bind, so a view of another type under this id fails there with a
   * ClassCastException.
   */
  @NonNull
  public final ExpandableHeightGridView missionGridview;

  @NonNull
  public final RadioButton radioBtnAllArea;

  @NonNull
  public final RadioButton radioBtnAllPart;

  @NonNull
  public final RadioButton radioBtnSelecArea;

  @NonNull
  public final RadioButton radioBtnSelecPart;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RelativeLayout relativeParent;

  /**
   * Not found by id: bind casts the root view itself, so this is the same ScrollView that getRoot
   * returns.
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
  public final TextView textViewMissionUploadNotice;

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
   * The viewLine fields are typed as plain View, so any widget class under these ids satisfies
   * bind and no cast can fail for them.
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

  @NonNull
  public final View viewLineNotice;

  private FragmentMissionUploadBinding(@NonNull ScrollView rootView, @NonNull Button btnExpandable,
      @NonNull Button btnInputSearch, @NonNull CheckBox cbSetEndDate,
      @NonNull EditText etFounderEmail, @NonNull TextView etInputAddress,
      @NonNull EditText etMissionIntroduce, @NonNull EditText etRelativeSite,
      @NonNull ImageView imgSelectedTypeAndName, @NonNull LinearLayout linearAreaRadioGroup,
      @NonNull LinearLayout linearInput, @NonNull LinearLayout linearMap,
      @NonNull LinearLayout linearNameOfMission, @NonNull LinearLayout linearNameOfMissionSelected,
      @NonNull LinearLayout linearParticipationRadioGroup, @NonNull LinearLayout linearSetEndDate,
      @NonNull ExpandableHeightGridView missionGridview, @NonNull RadioButton radioBtnAllArea,
      @NonNull RadioButton radioBtnAllPart, @NonNull RadioButton radioBtnSelecArea,
      @NonNull RadioButton radioBtnSelecPart, @NonNull RelativeLayout relativeContainer,
      @NonNull RelativeLayout relativeParent, @NonNull ScrollView scrollView,
      @NonNull Spinner spinnerRadius, @NonNull TextView tbBottomDescription,
      @NonNull TextView tbBottomDescription2, @NonNull TextView textViewMissionUploadNotice,
      @NonNull TextView tvAutoLogin, @NonNull TextView tvEmailValidation,
      @NonNull TextView tvEndTimeContent, @NonNull TextView tvMissionArea,
      @NonNull TextView tvMissionIntroduce, @NonNull TextView tvMissionPart,
      @NonNull TextView tvMissionPeriod, @NonNull TextView tvNameOfMission,
      @NonNull TextView tvOptionInput, @NonNull TextView tvRegisterMedia,
      @NonNull TextView tvSelectedTpyeAndName, @NonNull TextView tvStartTimeContent,
      @NonNull TextView tvUrlValidation, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4, @NonNull View viewLine5,
      @NonNull View viewLine6, @NonNull View viewLineNotice) {
    this.rootView = rootView;
    this.btnExpandable = btnExpandable;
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
    this.relativeContainer = relativeContainer;
    this.relativeParent = relativeParent;
    this.scrollView = scrollView;
    this.spinnerRadius = spinnerRadius;
    this.tbBottomDescription = tbBottomDescription;
    this.tbBottomDescription2 = tbBottomDescription2;
    this.textViewMissionUploadNotice = textViewMissionUploadNotice;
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
    this.viewLineNotice = viewLineNotice;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use scroll
   * methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build LayoutParams from the root's
   * layout_ attributes, and the returned root has no parent until the caller attaches it.
   */
  @NonNull
  public static FragmentMissionUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentMissionUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach; giving the parent
    // still lets the inflater build matching LayoutParams, and the attach is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_mission_upload, parent, false);
    // The root is added to the parent before bind runs, so if bind then throws for a missing id,
    // the view stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the freshly inflated root, not the parent.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, since it is cast to one; each lookup goes through
   * View.findViewById, which checks the root and then its descendants, so with duplicate ids the
   * first match found is the one bound.
   */
  @NonNull
  public static FragmentMissionUploadBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Every break leaves this labeled block and skips the return below, landing at the code that
    // builds the error message; only a run in which every lookup succeeds returns from inside the
    // block.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. For example, if both
      // btnInputSearch and tvAutoLogin are absent, the error names only btnInputSearch, and no
      // later view is searched.
      id = R.id.btnExpandable;
      Button btnExpandable = rootView.findViewById(id);
      if (btnExpandable == null) {
        break missingId;
      }

      id = R.id.btnInputSearch;
      Button btnInputSearch = rootView.findViewById(id);
      if (btnInputSearch == null) {
        break missingId;
      }

      id = R.id.cbSetEndDate;
      CheckBox cbSetEndDate = rootView.findViewById(id);
      if (cbSetEndDate == null) {
        break missingId;
      }

      id = R.id.etFounderEmail;
      EditText etFounderEmail = rootView.findViewById(id);
      if (etFounderEmail == null) {
        break missingId;
      }

      id = R.id.etInputAddress;
      // Here the local variable is a TextView, so the cast inserted on assignment accepts a plain
      // TextView as well as an EditText.
      TextView etInputAddress = rootView.findViewById(id);
      if (etInputAddress == null) {
        break missingId;
      }

      id = R.id.etMissionIntroduce;
      EditText etMissionIntroduce = rootView.findViewById(id);
      if (etMissionIntroduce == null) {
        break missingId;
      }

      id = R.id.etRelativeSite;
      EditText etRelativeSite = rootView.findViewById(id);
      if (etRelativeSite == null) {
        break missingId;
      }

      id = R.id.imgSelectedTypeAndName;
      ImageView imgSelectedTypeAndName = rootView.findViewById(id);
      if (imgSelectedTypeAndName == null) {
        break missingId;
      }

      id = R.id.linearAreaRadioGroup;
      LinearLayout linearAreaRadioGroup = rootView.findViewById(id);
      if (linearAreaRadioGroup == null) {
        break missingId;
      }

      id = R.id.linearInput;
      LinearLayout linearInput = rootView.findViewById(id);
      if (linearInput == null) {
        break missingId;
      }

      id = R.id.linearMap;
      LinearLayout linearMap = rootView.findViewById(id);
      if (linearMap == null) {
        break missingId;
      }

      id = R.id.linearNameOfMission;
      LinearLayout linearNameOfMission = rootView.findViewById(id);
      if (linearNameOfMission == null) {
        break missingId;
      }

      id = R.id.linearNameOfMissionSelected;
      LinearLayout linearNameOfMissionSelected = rootView.findViewById(id);
      if (linearNameOfMissionSelected == null) {
        break missingId;
      }

      id = R.id.linearParticipationRadioGroup;
      LinearLayout linearParticipationRadioGroup = rootView.findViewById(id);
      if (linearParticipationRadioGroup == null) {
        break missingId;
      }

      id = R.id.linearSetEndDate;
      LinearLayout linearSetEndDate = rootView.findViewById(id);
      if (linearSetEndDate == null) {
        break missingId;
      }

      id = R.id.missionGridview;
      // The assignment casts the found view to ExpandableHeightGridView; a view of another class
      // under this id throws ClassCastException here instead of the NullPointerException used for
      // missing ids.
      ExpandableHeightGridView missionGridview = rootView.findViewById(id);
      if (missionGridview == null) {
        break missingId;
      }

      // The resource names for the four radio buttons contain an underscore, as in
      // radioBtn_AllArea, while the field names do not, so a search for the id must use the
      // underscore form.
      id = R.id.radioBtn_AllArea;
      RadioButton radioBtnAllArea = rootView.findViewById(id);
      if (radioBtnAllArea == null) {
        break missingId;
      }

      id = R.id.radioBtn_AllPart;
      RadioButton radioBtnAllPart = rootView.findViewById(id);
      if (radioBtnAllPart == null) {
        break missingId;
      }

      id = R.id.radioBtn_SelecArea;
      RadioButton radioBtnSelecArea = rootView.findViewById(id);
      if (radioBtnSelecArea == null) {
        break missingId;
      }

      id = R.id.radioBtn_SelecPart;
      RadioButton radioBtnSelecPart = rootView.findViewById(id);
      if (radioBtnSelecPart == null) {
        break missingId;
      }

      id = R.id.relativeContainer;
      RelativeLayout relativeContainer = rootView.findViewById(id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.relativeParent;
      RelativeLayout relativeParent = rootView.findViewById(id);
      if (relativeParent == null) {
        break missingId;
      }

      // The root is cast, not looked up, and is never null-checked. If it is not a ScrollView, a
      // ClassCastException is thrown here, after the lookups above have succeeded and before the
      // ones below run.
      ScrollView scrollView = (ScrollView) rootView;

      // Lookups resume after the cast and follow the same pattern: assign id, search, break on
      // null.
      id = R.id.spinnerRadius;
      Spinner spinnerRadius = rootView.findViewById(id);
      if (spinnerRadius == null) {
        break missingId;
      }

      id = R.id.tbBottomDescription;
      TextView tbBottomDescription = rootView.findViewById(id);
      if (tbBottomDescription == null) {
        break missingId;
      }

      id = R.id.tbBottomDescription2;
      TextView tbBottomDescription2 = rootView.findViewById(id);
      if (tbBottomDescription2 == null) {
        break missingId;
      }

      // If several of the text views from here down are absent, only the first in this order is
      // reported, as with the earlier lookups.
      id = R.id.textViewMissionUploadNotice;
      TextView textViewMissionUploadNotice = rootView.findViewById(id);
      if (textViewMissionUploadNotice == null) {
        break missingId;
      }

      id = R.id.tvAutoLogin;
      TextView tvAutoLogin = rootView.findViewById(id);
      if (tvAutoLogin == null) {
        break missingId;
      }

      id = R.id.tvEmailValidation;
      TextView tvEmailValidation = rootView.findViewById(id);
      if (tvEmailValidation == null) {
        break missingId;
      }

      id = R.id.tvEndTimeContent;
      TextView tvEndTimeContent = rootView.findViewById(id);
      if (tvEndTimeContent == null) {
        break missingId;
      }

      id = R.id.tvMissionArea;
      TextView tvMissionArea = rootView.findViewById(id);
      if (tvMissionArea == null) {
        break missingId;
      }

      id = R.id.tvMissionIntroduce;
      TextView tvMissionIntroduce = rootView.findViewById(id);
      if (tvMissionIntroduce == null) {
        break missingId;
      }

      id = R.id.tvMissionPart;
      TextView tvMissionPart = rootView.findViewById(id);
      if (tvMissionPart == null) {
        break missingId;
      }

      id = R.id.tvMissionPeriod;
      TextView tvMissionPeriod = rootView.findViewById(id);
      if (tvMissionPeriod == null) {
        break missingId;
      }

      id = R.id.tvNameOfMission;
      TextView tvNameOfMission = rootView.findViewById(id);
      if (tvNameOfMission == null) {
        break missingId;
      }

      id = R.id.tvOptionInput;
      TextView tvOptionInput = rootView.findViewById(id);
      if (tvOptionInput == null) {
        break missingId;
      }

      id = R.id.tvRegisterMedia;
      TextView tvRegisterMedia = rootView.findViewById(id);
      if (tvRegisterMedia == null) {
        break missingId;
      }

      id = R.id.tvSelectedTpyeAndName;
      TextView tvSelectedTpyeAndName = rootView.findViewById(id);
      if (tvSelectedTpyeAndName == null) {
        break missingId;
      }

      id = R.id.tvStartTimeContent;
      TextView tvStartTimeContent = rootView.findViewById(id);
      if (tvStartTimeContent == null) {
        break missingId;
      }

      id = R.id.tvUrlValidation;
      TextView tvUrlValidation = rootView.findViewById(id);
      if (tvUrlValidation == null) {
        break missingId;
      }

      // Assigned to plain View, so only a missing id can stop these lookups; the type of the
      // widget found does not matter.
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

      id = R.id.viewLineNotice;
      View viewLineNotice = rootView.findViewById(id);
      if (viewLineNotice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through the scrollView local cast
      // earlier, so both fields reference one object.
      return new FragmentMissionUploadBinding((ScrollView) rootView, btnExpandable, btnInputSearch,
          cbSetEndDate, etFounderEmail, etInputAddress, etMissionIntroduce, etRelativeSite,
          imgSelectedTypeAndName, linearAreaRadioGroup, linearInput, linearMap, linearNameOfMission,
          linearNameOfMissionSelected, linearParticipationRadioGroup, linearSetEndDate,
          missionGridview, radioBtnAllArea, radioBtnAllPart, radioBtnSelecArea, radioBtnSelecPart,
          relativeContainer, relativeParent, scrollView, spinnerRadius, tbBottomDescription,
          tbBottomDescription2, textViewMissionUploadNotice, tvAutoLogin, tvEmailValidation,
          tvEndTimeContent, tvMissionArea, tvMissionIntroduce, tvMissionPart, tvMissionPeriod,
          tvNameOfMission, tvOptionInput, tvRegisterMedia, tvSelectedTpyeAndName,
          tvStartTimeContent, tvUrlValidation, viewLine, viewLine2, viewLine3, viewLine4, viewLine5,
          viewLine6, viewLineNotice);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the full resource name in the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that resource name, not as a null
    // field, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

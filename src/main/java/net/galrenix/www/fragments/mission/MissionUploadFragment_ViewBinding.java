// Butter Knife's binding of MissionUploadFragment (the class its annotation processor generates; no processor runs in this build).
package net.galrenix.www.fragments.mission;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

/**
 * Ties the fragment's annotated fields and two click handlers to views of its inflated layout. The
 * constructor runs once per view creation, and unbind must run once when that view goes away.
 */
public class MissionUploadFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the same fragment's fields; it is set to null there to mark the
   * binding as spent.
   */
  private MissionUploadFragment target;
  /**
   * The two clickable views are kept so that unbind can detach their listeners, which hold a
   * reference to the fragment.
   */
  private View viewtvStartTimeContent;
  private View viewtvEndTimeContent;

  /**
   * source is the fragment's inflated root. Every lookup below is required, so a missing id or a
   * view of the wrong class makes Butter Knife throw an IllegalStateException that names the field
   * from the description string, rather than leaving the field null.
   */
  public MissionUploadFragment_ViewBinding(final MissionUploadFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType finds the view by id, checks its class and casts it. Changing a
    // field's type in the fragment means changing the class argument here as well.
    target.btnExpandable = Utils.findRequiredViewAsType(source, R.id.btnExpandable, "field 'btnExpandable'", Button.class);
    target.spinnerRadius = Utils.findRequiredViewAsType(source, R.id.spinnerRadius, "field 'spinnerRadius'", Spinner.class);
    target.relativeContainer = Utils.findRequiredViewAsType(source, R.id.relativeContainer, "field 'relativeContainer'", RelativeLayout.class);
    target.btnInputSearch = Utils.findRequiredViewAsType(source, R.id.btnInputSearch, "field 'btnInputSearch'", Button.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.etInputAddress, "field 'etInputAddress'", TextView.class);
    target.linearMap = Utils.findRequiredViewAsType(source, R.id.linearMap, "field 'linearMap'", LinearLayout.class);
    target.tvStartTimeContent = Utils.findRequiredViewAsType(source, R.id.tvStartTimeContent, "field 'tvStartTimeContent'", TextView.class);
    target.tvEndTimeContent = Utils.findRequiredViewAsType(source, R.id.tvEndTimeContent, "field 'tvEndTimeContent'", TextView.class);
    target.radioBtn_AllArea = Utils.findRequiredViewAsType(source, R.id.radioBtn_AllArea, "field 'radioBtn_AllArea'", RadioButton.class);
    target.radioBtn_SelecArea = Utils.findRequiredViewAsType(source, R.id.radioBtn_SelecArea, "field 'radioBtn_SelecArea'", RadioButton.class);
    target.radioBtn_AllPart = Utils.findRequiredViewAsType(source, R.id.radioBtn_AllPart, "field 'radioBtn_AllPart'", RadioButton.class);
    target.radioBtn_SelecPart = Utils.findRequiredViewAsType(source, R.id.radioBtn_SelecPart, "field 'radioBtn_SelecPart'", RadioButton.class);
    target.etMissionIntroduce = Utils.findRequiredViewAsType(source, R.id.etMissionIntroduce, "field 'etMissionIntroduce'", EditText.class);
    target.etFounderEmail = Utils.findRequiredViewAsType(source, R.id.etFounderEmail, "field 'etFounderEmail'", EditText.class);
    target.tvEmailValidation = Utils.findRequiredViewAsType(source, R.id.tvEmailValidation, "field 'tvEmailValidation'", TextView.class);
    target.etRelativeSite = Utils.findRequiredViewAsType(source, R.id.etRelativeSite, "field 'etRelativeSite'", EditText.class);
    target.tvUrlValidation = Utils.findRequiredViewAsType(source, R.id.tvUrlValidation, "field 'tvUrlValidation'", TextView.class);
    target.tbBottomDescription = Utils.findRequiredViewAsType(source, R.id.tbBottomDescription, "field 'tbBottomDescription'", TextView.class);
    target.viewLine3 = Utils.findRequiredViewAsType(source, R.id.viewLine3, "field 'viewLine3'", View.class);
    target.cbSetEndDate = Utils.findRequiredViewAsType(source, R.id.cbSetEndDate, "field 'cbSetEndDate'", CheckBox.class);
    target.linearNameOfMission = Utils.findRequiredViewAsType(source, R.id.linearNameOfMission, "field 'linearNameOfMission'", LinearLayout.class);
    target.linearNameOfMissionSelected = Utils.findRequiredViewAsType(source, R.id.linearNameOfMissionSelected, "field 'linearNameOfMissionSelected'", LinearLayout.class);
    target.tvSelectedTpyeAndName = Utils.findRequiredViewAsType(source, R.id.tvSelectedTpyeAndName, "field 'tvSelectedTpyeAndName'", TextView.class);
    target.imgSelectedTypeAndName = Utils.findRequiredViewAsType(source, R.id.imgSelectedTypeAndName, "field 'imgSelectedTypeAndName'", ImageView.class);
    target.relativeParent = Utils.findRequiredViewAsType(source, R.id.relativeParent, "field 'relativeParent'", RelativeLayout.class);
    // The field name and the layout id differ. mediaGridview is bound to the view with id
    // missionGridview.
    target.mediaGridview = Utils.findRequiredViewAsType(source, R.id.missionGridview, "field 'mediaGridview'", GridView.class);
    // tvStartTimeContent is also bound as a field above. This second lookup only fetches it again
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tvStartTimeContent, "method 'onCLickStartTimeContent'");
    viewtvStartTimeContent = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handed on, so a fast double tap opens the time picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickStartTimeContent();
      }
    });
    // Same wiring as the start time, routed to onCLickEndTimeContent.
    view = Utils.findRequiredView(source, R.id.tvEndTimeContent, "method 'onCLickEndTimeContent'");
    viewtvEndTimeContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickEndTimeContent();
      }
    });
  }

  /**
   * Releases every view reference the constructor set, so the fragment holds no views after its
   * view is destroyed.
   */
  @Override
  public void unbind() {
    MissionUploadFragment target = this.target;
    // A second unbind on the same binding fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same set the constructor filled. A field added to one list must be
    // added to the other.
    target.btnExpandable = null;
    target.spinnerRadius = null;
    target.relativeContainer = null;
    target.btnInputSearch = null;
    target.etInputAddress = null;
    target.linearMap = null;
    target.tvStartTimeContent = null;
    target.tvEndTimeContent = null;
    target.radioBtn_AllArea = null;
    target.radioBtn_SelecArea = null;
    target.radioBtn_AllPart = null;
    target.radioBtn_SelecPart = null;
    target.etMissionIntroduce = null;
    target.etFounderEmail = null;
    target.tvEmailValidation = null;
    target.etRelativeSite = null;
    target.tvUrlValidation = null;
    target.tbBottomDescription = null;
    target.viewLine3 = null;
    target.cbSetEndDate = null;
    target.linearNameOfMission = null;
    target.linearNameOfMissionSelected = null;
    target.tvSelectedTpyeAndName = null;
    target.imgSelectedTypeAndName = null;
    target.relativeParent = null;
    target.mediaGridview = null;
    // Listeners are removed before the references are dropped, because the views may outlive this
    // binding.
    viewtvStartTimeContent.setOnClickListener(null);
    viewtvStartTimeContent = null;
    viewtvEndTimeContent.setOnClickListener(null);
    viewtvEndTimeContent = null;
  }
}

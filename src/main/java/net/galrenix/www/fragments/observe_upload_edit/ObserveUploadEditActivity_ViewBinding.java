/*
 * Connects the views of the observation upload and edit screen to fields of
 * ObserveUploadEditActivity and routes clicks on twelve views to its handlers. The constructor
 * finds each view by id under a root view, checks its class, assigns it to the activity, and for
 * clickable views attaches a debouncing listener that calls one handler method. Every clicked view
 * is also stored on the activity and kept in a private field here, so unbind can null the
 * activity's fields and detach every listener. Construction must happen after the layout is
 * inflated, and unbind may run only once.
 */
package net.galrenix.www.fragments.observe_upload_edit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;
import net.galrenix.www.common.ExpandableHeightGridView;

public class ObserveUploadEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls this reference, so a null value means the bindings were
   * already cleared.
   */
  private ObserveUploadEditActivity target;

  /**
   * This field and the eleven after it each hold a view given a click listener, so unbind can
   * remove the listener even though the activity's own field has already been nulled.
   */
  private View view2131820723;

  private View view2131820734;

  private View view2131820731;

  private View view2131820725;

  private View view2131821042;

  private View view2131820737;

  private View view2131820735;

  private View view2131821047;

  private View view2131821051;

  private View view2131821053;

  private View view2131821055;

  private View view2131821049;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this binding
   * is created or the required lookups fail.
   */
  public ObserveUploadEditActivity_ViewBinding(ObserveUploadEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from the layout under source or the view is
   * not of the requested class; the quoted description names the field and handler in that error
   * message.
   */
  public ObserveUploadEditActivity_ViewBinding(final ObserveUploadEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The view is fetched untyped so one instance can be both cast into the field and used as the
    // click source.
    view = Utils.findRequiredView(source, R.id.textView_delete, "field 'textView_delete' and method 'onClickDelete'");
    target.textView_delete = Utils.castView(view, R.id.textView_delete, "field 'textView_delete'", TextView.class);
    view2131820723 = view;
    // The listener closes over the final target, keeping the activity reachable from this view
    // until unbind clears it; rapid repeat taps are dropped by the debouncing base class, so
    // onClickDelete does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'textView_cancel' and method 'onClickCancel'");
    target.textView_cancel = Utils.castView(view, R.id.textView_cancel, "field 'textView_cancel'", TextView.class);
    view2131820734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Same field-plus-handler pattern as above; the click is forwarded to onClickSaveTemp with the
    // clicked view ignored.
    view = Utils.findRequiredView(source, R.id.textView_saveTemp, "field 'textView_saveTemp' and method 'onClickSaveTemp'");
    target.textView_saveTemp = Utils.castView(view, R.id.textView_saveTemp, "field 'textView_saveTemp'", TextView.class);
    view2131820731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveTemp();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_ok, "field 'textView_ok' and method 'onClickOk'");
    target.textView_ok = Utils.castView(view, R.id.textView_ok, "field 'textView_ok'", TextView.class);
    view2131820725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    target.tvNameOfCreature = Utils.findRequiredViewAsType(source, R.id.tvNameOfCreature, "field 'tvNameOfCreature'", TextView.class);
    // Bound as a LinearLayout, so the whole row is the click target for onClickGroupName rather
    // than the text view inside it.
    view = Utils.findRequiredView(source, R.id.linearNameOfCreature, "field 'linearNameOfCreature' and method 'onClickGroupName'");
    target.linearNameOfCreature = Utils.castView(view, R.id.linearNameOfCreature, "field 'linearNameOfCreature'", LinearLayout.class);
    view2131821042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupName();
      }
    });
    // Habitat row works the same way: the container is clickable and forwards to onClickHabitat.
    view = Utils.findRequiredView(source, R.id.linearHabitat, "field 'linearHabitat' and method 'onClickHabitat'");
    target.linearHabitat = Utils.castView(view, R.id.linearHabitat, "field 'linearHabitat'", LinearLayout.class);
    view2131820737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHabitat();
      }
    });
    target.tvRegisterMedia = Utils.findRequiredViewAsType(source, R.id.tvRegisterMedia, "field 'tvRegisterMedia'", TextView.class);
    // An ImageView used as a button; castView verifies it is an ImageView before the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.imgUploadQuestion, "field 'imgUploadQuestion' and method 'onClickImageQuestion'");
    target.imgUploadQuestion = Utils.castView(view, R.id.imgUploadQuestion, "field 'imgUploadQuestion'", ImageView.class);
    view2131820735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageQuestion();
      }
    });
    // Clicks go to onClickAutoLocationDescription, a handler distinct from the one btnMyLocation
    // uses further down.
    view = Utils.findRequiredView(source, R.id.btnAutoLocation, "field 'btnAutoLocation' and method 'onClickAutoLocationDescription'");
    target.btnAutoLocation = Utils.castView(view, R.id.btnAutoLocation, "field 'btnAutoLocation'", Button.class);
    view2131821047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoLocationDescription();
      }
    });
    target.linearRegisterMedia = Utils.findRequiredViewAsType(source, R.id.linearRegisterMedia, "field 'linearRegisterMedia'", LinearLayout.class);
    // Cast to the app's ExpandableHeightGridView, so the layout must declare that exact class or a
    // subclass, not a plain GridView.
    target.mediaGridView = Utils.findRequiredViewAsType(source, R.id.mediaGridView, "field 'mediaGridView'", ExpandableHeightGridView.class);
    // Kept as a plain View because no subclass methods are needed for this divider.
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // tvTimeContent is both a stored field and the click source; the handler name
    // onCLickTimeContent must match the activity's method exactly, including its capital L.
    view = Utils.findRequiredView(source, R.id.tvTimeContent, "field 'tvTimeContent' and method 'onCLickTimeContent'");
    target.tvTimeContent = Utils.castView(view, R.id.tvTimeContent, "field 'tvTimeContent'", TextView.class);
    view2131821051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickTimeContent();
      }
    });
    target.viewLine3 = Utils.findRequiredView(source, R.id.viewLine3, "field 'viewLine3'");
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvLocationContent = Utils.findRequiredViewAsType(source, R.id.tvLocationContent, "field 'tvLocationContent'", TextView.class);
    // btnMyLocation, btnMap and the private-location row below each follow the same bind, store,
    // listen sequence.
    view = Utils.findRequiredView(source, R.id.btnMyLocation, "field 'btnMyLocation' and method 'onClickCurrentLocation'");
    target.btnMyLocation = Utils.castView(view, R.id.btnMyLocation, "field 'btnMyLocation'", Button.class);
    view2131821053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMap, "field 'btnMap' and method 'onClickMap'");
    target.btnMap = Utils.castView(view, R.id.btnMap, "field 'btnMap'", Button.class);
    view2131821055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMap();
      }
    });
    target.linearBtnLocation = Utils.findRequiredViewAsType(source, R.id.linearBtnLocation, "field 'linearBtnLocation'", LinearLayout.class);
    // The checkbox itself gets no listener here; clicks are taken on its parent row, whose handler
    // onClickCheckPrivateLocation is left to change the box's state.
    target.cbPrivateLocation = Utils.findRequiredViewAsType(source, R.id.cbPrivateLocation, "field 'cbPrivateLocation'", CheckBox.class);
    // The row around cbPrivateLocation is the clickable area, so a tap anywhere on it reaches
    // onClickCheckPrivateLocation.
    view = Utils.findRequiredView(source, R.id.linearCheckPrivateLocation, "field 'linearCheckPrivateLocation' and method 'onClickCheckPrivateLocation'");
    target.linearCheckPrivateLocation = Utils.castView(view, R.id.linearCheckPrivateLocation, "field 'linearCheckPrivateLocation'", LinearLayout.class);
    view2131821049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckPrivateLocation();
      }
    });
    // The remaining lookups only fill fields and attach no listeners, so unbind has nothing to
    // detach for them.
    target.linearMission = Utils.findRequiredViewAsType(source, R.id.linearMission, "field 'linearMission'", LinearLayout.class);
    target.listView_mission = Utils.findRequiredViewAsType(source, R.id.listView_mission, "field 'listView_mission'", ListView.class);
    target.linearMissionContenet = Utils.findRequiredViewAsType(source, R.id.linearMissionContenet, "field 'linearMissionContenet'", LinearLayout.class);
    target.tvObservationNote = Utils.findRequiredViewAsType(source, R.id.tvObservationNote, "field 'tvObservationNote'", TextView.class);
    target.etObservationNote = Utils.findRequiredViewAsType(source, R.id.etObservationNote, "field 'etObservationNote'", EditText.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'progressUpload'", ProgressBar.class);
    // The ScrollView and the later image and text views are required like the rest; the activity's
    // layout has to contain each id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.imageView_orderAndName = Utils.findRequiredViewAsType(source, R.id.imageView_orderAndName, "field 'imageView_orderAndName'", ImageView.class);
    target.textView_orderAndName = Utils.findRequiredViewAsType(source, R.id.textView_orderAndName, "field 'textView_orderAndName'", TextView.class);
    target.imageView_habitat = Utils.findRequiredViewAsType(source, R.id.imageView_habitat, "field 'imageView_habitat'", ImageView.class);
    target.textView_habitat = Utils.findRequiredViewAsType(source, R.id.textView_habitat, "field 'textView_habitat'", TextView.class);
    target.imageView_order = Utils.findRequiredViewAsType(source, R.id.imageView_order, "field 'imageView_order'", ImageView.class);
    target.imageView_habitatIcon = Utils.findRequiredViewAsType(source, R.id.imageView_habitatIcon, "field 'imageView_habitatIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ObserveUploadEditActivity target = this.target;
    // A repeated unbind is a programming error, and the exception makes it visible instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that even a partly finished unbind leaves this binding
    // marked as released.
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity stops holding views after
    // unbind; its code must not read them after this point.
    target.textView_title = null;
    target.textView_delete = null;
    target.textView_cancel = null;
    target.textView_saveTemp = null;
    target.textView_ok = null;
    target.tvNameOfCreature = null;
    target.linearNameOfCreature = null;
    target.linearHabitat = null;
    target.tvRegisterMedia = null;
    target.imgUploadQuestion = null;
    target.btnAutoLocation = null;
    target.linearRegisterMedia = null;
    target.mediaGridView = null;
    target.viewLine2 = null;
    target.tvTime = null;
    target.tvTimeContent = null;
    target.viewLine3 = null;
    target.tvLocation = null;
    target.tvLocationContent = null;
    target.btnMyLocation = null;
    target.btnMap = null;
    target.linearBtnLocation = null;
    target.cbPrivateLocation = null;
    target.linearCheckPrivateLocation = null;
    target.linearMission = null;
    target.listView_mission = null;
    target.linearMissionContenet = null;
    target.tvObservationNote = null;
    target.etObservationNote = null;
    target.progressUpload = null;
    target.scrollView = null;
    target.imageView_orderAndName = null;
    target.textView_orderAndName = null;
    target.imageView_habitat = null;
    target.textView_habitat = null;
    target.imageView_order = null;
    target.imageView_habitatIcon = null;

    // Each listener captures the activity, so it is removed from its view before the stored
    // reference is dropped; a view kept alive elsewhere can then neither retain the activity nor
    // send it clicks.
    view2131820723.setOnClickListener(null);
    view2131820723 = null;
    view2131820734.setOnClickListener(null);
    view2131820734 = null;
    view2131820731.setOnClickListener(null);
    view2131820731 = null;
    view2131820725.setOnClickListener(null);
    view2131820725 = null;
    view2131821042.setOnClickListener(null);
    view2131821042 = null;
    view2131820737.setOnClickListener(null);
    view2131820737 = null;
    view2131820735.setOnClickListener(null);
    view2131820735 = null;
    view2131821047.setOnClickListener(null);
    view2131821047 = null;
    view2131821051.setOnClickListener(null);
    view2131821051 = null;
    view2131821053.setOnClickListener(null);
    view2131821053 = null;
    view2131821055.setOnClickListener(null);
    view2131821055 = null;
    view2131821049.setOnClickListener(null);
    view2131821049 = null;
  }
}

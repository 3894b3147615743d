/*
 * Binds the views of the creature-name selection screen to fields of ActSelectNameCreature and
 * routes clicks on six of those views to its handler methods. The constructor looks up every view
 * by id, stores most of them on the activity, and attaches a debouncing click listener wherever a
 * handler is needed. It also keeps its own reference to each clicked view, so unbind can later
 * detach the listeners and null the activity's fields. The binding is meant to be created once,
 * after the layout is inflated, and unbound once.
 */
package net.galrenix.www.fragments.observe_upload_edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class ActSelectNameCreature_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private ActSelectNameCreature target;

  /**
   * Each of the six view fields below holds a view that was given a click listener, kept only so
   * unbind can detach it; three of them (tvSelectTypeOk, linearNatureType and cbDoNotKnow) are not
   * stored on the activity at all, so these fields are the only reference to them.
   */
  private View view2131820726;

  private View view2131821182;

  private View view2131821187;

  private View view2131821192;

  private View view2131821178;

  private View view2131821176;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups fail.
   */
  public ActSelectNameCreature_ViewBinding(ActSelectNameCreature target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws an exception
   * whose message uses the description string, so the layout and the activity's fields must stay
   * in step.
   */
  public ActSelectNameCreature_ViewBinding(final ActSelectNameCreature target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found first as a plain View because the same instance serves both as a field and as a click
    // source; castView then checks the class separately.
    view = Utils.findRequiredView(source, R.id.tvToolbarOk, "field 'tvToolbarOk' and method 'onCompleteForRecommendMode'");
    target.tvToolbarOk = Utils.castView(view, R.id.tvToolbarOk, "field 'tvToolbarOk'", TextView.class);
    view2131820726 = view;
    // The anonymous listener captures target, so it keeps the activity reachable from the view
    // until unbind removes it; the debouncing base class drops a repeat click that comes before
    // its re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteForRecommendMode();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.imageViewNotice = Utils.findRequiredViewAsType(source, R.id.imageViewNotice, "field 'imageViewNotice'", ImageView.class);
    target.relativeLayout_container = Utils.findRequiredViewAsType(source, R.id.relativeLayout_container, "field 'relativeLayout_container'", RelativeLayout.class);
    target.tvSelectTypeHint = Utils.findRequiredViewAsType(source, R.id.tvSelectTypeHint, "field 'tvSelectTypeHint'", TextView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.imgDropdown = Utils.findRequiredViewAsType(source, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tvSelectedType, "field 'tvSelectedType'", TextView.class);
    target.imgCircleType = Utils.findRequiredViewAsType(source, R.id.imgCircleType, "field 'imgCircleType'", ImageView.class);
    target.linearSelect = Utils.findRequiredViewAsType(source, R.id.linearSelect, "field 'linearSelect'", LinearLayout.class);
    target.etObservationName = Utils.findRequiredViewAsType(source, R.id.etObservationName, "field 'etObservationName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSearchCancel, "field 'btnSearchCancel' and method 'onClickClearSearch'");
    target.btnSearchCancel = Utils.castView(view, R.id.btnSearchCancel, "field 'btnSearchCancel'", Button.class);
    view2131821182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInputSearch, "field 'btnInputSearch' and method 'onClickSearch'");
    target.btnInputSearch = Utils.castView(view, R.id.btnInputSearch, "field 'btnInputSearch'", Button.class);
    view2131821187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tvNameComment, "field 'tvNameComment'", TextView.class);
    target.linaerDoNotKnow = Utils.findRequiredViewAsType(source, R.id.linaerDoNotKnow, "field 'linaerDoNotKnow'", LinearLayout.class);
    target.listCreatureName = Utils.findRequiredViewAsType(source, R.id.listCreatureName, "field 'listCreatureName'", ListView.class);
    target.linearSelectButton = Utils.findRequiredViewAsType(source, R.id.linearSelectButton, "field 'linearSelectButton'", LinearLayout.class);
    target.defaultProgressbar = Utils.findRequiredViewAsType(source, R.id.defaultProgressbar, "field 'defaultProgressbar'", ProgressBar.class);
    // Looked up only for its click, so no class is checked and nothing is assigned on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tvSelectTypeOk, "method 'onClickOk'");
    view2131821192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearNatureType, "method 'onClickOrder'");
    view2131821178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    // Bound for clicks only; the activity holds no field for this view, so it must be reached
    // through view2131821176.
    view = Utils.findRequiredView(source, R.id.cbDoNotKnow, "method 'onClickDontKnowName'");
    view2131821176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDontKnowName();
      }
    });
  }

  @Override
  public void unbind() {
    ActSelectNameCreature target = this.target;
    // A second call throws instead of silently nulling twice; target is cleared first so any later
    // call takes this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity lives on; the activity's
    // code must not touch these fields after unbind.
    target.toolbar = null;
    target.tvToolbarOk = null;
    target.tvToolbarTitle = null;
    target.imageViewNotice = null;
    target.relativeLayout_container = null;
    target.tvSelectTypeHint = null;
    target.viewEmpty = null;
    target.imgDropdown = null;
    target.tvSelectedType = null;
    target.imgCircleType = null;
    target.linearSelect = null;
    target.etObservationName = null;
    target.btnSearchCancel = null;
    target.btnInputSearch = null;
    target.tvNameComment = null;
    target.linaerDoNotKnow = null;
    target.listCreatureName = null;
    target.linearSelectButton = null;
    target.defaultProgressbar = null;

    // Each listener captures the activity, so it is removed before the reference is dropped;
    // otherwise a click on a view that outlives the binding could still call into the activity.
    view2131820726.setOnClickListener(null);
    view2131820726 = null;
    view2131821182.setOnClickListener(null);
    view2131821182 = null;
    view2131821187.setOnClickListener(null);
    view2131821187 = null;
    view2131821192.setOnClickListener(null);
    view2131821192 = null;
    view2131821178.setOnClickListener(null);
    view2131821178 = null;
    view2131821176.setOnClickListener(null);
    view2131821176 = null;
  }
}

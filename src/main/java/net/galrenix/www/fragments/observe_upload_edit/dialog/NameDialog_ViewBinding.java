/*
 * Connects a NameDialog to the views of its inflated layout. The constructor looks up each
 * required view id in the given root, casts it to the widget type the dialog's field expects,
 * stores it in that field, and attaches debounced click listeners that call the dialog's handler
 * methods. The views that carry listeners are also kept in this object's own fields, so unbind()
 * can detach them later. Construction happens on the UI thread after inflation, and unbind() may
 * run only once; it clears every field it set and removes each listener.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

/**
 * Holds the dialog whose fields get filled. unbind() sets it to null, which is how a second
 * unbind() call is detected.
 */
public class NameDialog_ViewBinding implements Unbinder {
  private NameDialog target;

  /**
   * Each of these six private View fields keeps a view that received a click listener, so unbind()
   * can call setOnClickListener(null) on exactly those views.
   */
  private View view2131297030;

  private View view2131296527;

  private View view2131296525;

  private View view2131296609;

  private View view2131296940;

  private View view2131296776;

  @UiThread
  public NameDialog_ViewBinding(final NameDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an exception naming the field if the id is absent from
    // source or the view is not of the given class. A layout that lacks any of these views
    // therefore fails here instead of being bound half-way.
    target.relativeLayout_container = Utils.findRequiredViewAsType(source, R.id.relativeLayout_container, "field 'relativeLayout_container'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.tvSelectTypeHint = Utils.findRequiredViewAsType(source, R.id.tvSelectTypeHint, "field 'tvSelectTypeHint'", TextView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.imgDropdown = Utils.findRequiredViewAsType(source, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tvSelectedType, "field 'tvSelectedType'", TextView.class);
    target.imgCircleType = Utils.findRequiredViewAsType(source, R.id.imgCircleType, "field 'imgCircleType'", ImageView.class);
    target.linearSelect = Utils.findRequiredViewAsType(source, R.id.linearSelect, "field 'linearSelect'", LinearLayout.class);
    // Each clickable view is fetched once into the local variable, cast into the dialog field,
    // remembered for unbind(), and then given a listener. The description string names both the
    // field and the handler, so a lookup failure points at either one.
    view = Utils.findRequiredView(source, R.id.linearNatureType, "field 'linearNatureType' and method 'onCLickOrder'");
    target.linearNatureType = Utils.castView(view, R.id.linearNatureType, "field 'linearNatureType'", LinearLayout.class);
    view2131297030 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed its
    // pending work after the first click. A fast double tap therefore calls onCLickOrder only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickOrder();
      }
    });
    target.etObservationName = Utils.findRequiredViewAsType(source, R.id.etObservationName, "field 'etObservationName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSearchCancel, "field 'btnSearchCancel' and method 'onClickClearSearch'");
    target.btnSearchCancel = Utils.castView(view, R.id.btnSearchCancel, "field 'btnSearchCancel'", Button.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInputSearch, "field 'btnInputSearch' and method 'onClickSearch'");
    target.btnInputSearch = Utils.castView(view, R.id.btnInputSearch, "field 'btnInputSearch'", Button.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tvNameComment, "field 'tvNameComment'", TextView.class);
    target.linearNatureName = Utils.findRequiredViewAsType(source, R.id.linearNatureName, "field 'linearNatureName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cbDoNotKnow, "field 'cbDoNotKnow' and method 'onClickDontKnowName'");
    // cbDoNotKnow is cast to TextView rather than a check box class, so any view extending
    // TextView in the layout satisfies this binding.
    target.cbDoNotKnow = Utils.castView(view, R.id.cbDoNotKnow, "field 'cbDoNotKnow'", TextView.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDontKnowName();
      }
    });
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    target.linaerDoNotKnow = Utils.findRequiredViewAsType(source, R.id.linaerDoNotKnow, "field 'linaerDoNotKnow'", LinearLayout.class);
    target.listCreatureName = Utils.findRequiredViewAsType(source, R.id.listCreatureName, "field 'listCreatureName'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectTypeOk, "field 'tvSelectTypeOk' and method 'onClickOk'");
    target.tvSelectTypeOk = Utils.castView(view, R.id.tvSelectTypeOk, "field 'tvSelectTypeOk'", TextView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    target.linearSelectButton = Utils.findRequiredViewAsType(source, R.id.linearSelectButton, "field 'linearSelectButton'", LinearLayout.class);
    target.defaultProgressbar = Utils.findRequiredViewAsType(source, R.id.defaultProgressbar, "field 'defaultProgressbar'", ProgressBar.class);
    // The close image is looked up only to attach onClickCancel. The dialog has no field for it,
    // so nothing is assigned to target here.
    view = Utils.findRequiredView(source, R.id.imageView_close, "method 'onClickCancel'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameDialog target = this.target;
    // Throwing on a null target makes a repeated unbind() fail loudly instead of touching the
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_container = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.tvSelectTypeHint = null;
    target.viewEmpty = null;
    target.imgDropdown = null;
    target.tvSelectedType = null;
    target.imgCircleType = null;
    target.linearSelect = null;
    target.linearNatureType = null;
    target.etObservationName = null;
    target.btnSearchCancel = null;
    target.btnInputSearch = null;
    target.tvNameComment = null;
    target.linearNatureName = null;
    target.cbDoNotKnow = null;
    target.viewLine2 = null;
    target.linaerDoNotKnow = null;
    target.listCreatureName = null;
    target.tvSelectTypeOk = null;
    target.linearSelectButton = null;
    target.defaultProgressbar = null;

    // Each anonymous listener captures the final target, so clearing it breaks the link from the
    // view back to the dialog. The view fields are then nulled, so this binding keeps no views.
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}

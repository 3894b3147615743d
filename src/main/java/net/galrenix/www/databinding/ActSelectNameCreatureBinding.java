/*
 * Binds the act_select_name_creature layout to typed fields, so callers reach its 24 child views
 * without repeated lookups. Either inflate overload inflates the layout, optionally attaches it to
 * a parent and passes the root to bind; bind can also be called alone on a view that is already
 * inflated. bind looks up each child by id, stops at the first one that is absent and throws
 * NullPointerException naming it, so an instance exists only when every view is present. The root
 * must be a LinearLayout and each child must match its field's type, or the casts in bind throw
 * ClassCastException.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

/**
 * Instances come only from bind through the private constructor, so every field below is non-null
 * whenever a binding exists.
 */
public final class ActSelectNameCreatureBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy and the same object passed to bind; it is private and exposed
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInputSearch;

  @NonNull
  public final Button btnSearchCancel;

  @NonNull
  public final TextView cbDoNotKnow;

  @NonNull
  public final ProgressBar defaultProgressbar;

  @NonNull
  public final EditText etObservationName;

  @NonNull
  public final ImageView imageViewNotice;

  @NonNull
  public final ImageView imgCircleType;

  @NonNull
  public final ImageView imgDropdown;

  @NonNull
  public final LinearLayout linaerDoNotKnow;

  @NonNull
  public final LinearLayout linearNatureName;

  @NonNull
  public final LinearLayout linearNatureType;

  @NonNull
  public final LinearLayout linearSelect;

  @NonNull
  public final LinearLayout linearSelectButton;

  @NonNull
  public final ListView listCreatureName;

  /**
   * The field is camel-cased while its layout id is relativeLayout_container; bind looks it up
   * under that id.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  /**
   * Typed as the AndroidX appcompat Toolbar, so a framework Toolbar under this id fails the cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNameComment;

  @NonNull
  public final TextView tvSelectTypeHint;

  @NonNull
  public final TextView tvSelectTypeOk;

  @NonNull
  public final TextView tvSelectedType;

  @NonNull
  public final TextView tvToolbarOk;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Plain View, so any widget class carrying this id is accepted; the same holds for viewLine2.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so outside code must go through inflate or bind; it stores the references as given
   * without checking them again.
   */
  private ActSelectNameCreatureBinding(@NonNull LinearLayout rootView, @NonNull Button btnInputSearch,
      @NonNull Button btnSearchCancel, @NonNull TextView cbDoNotKnow,
      @NonNull ProgressBar defaultProgressbar, @NonNull EditText etObservationName,
      @NonNull ImageView imageViewNotice, @NonNull ImageView imgCircleType,
      @NonNull ImageView imgDropdown, @NonNull LinearLayout linaerDoNotKnow,
      @NonNull LinearLayout linearNatureName, @NonNull LinearLayout linearNatureType,
      @NonNull LinearLayout linearSelect, @NonNull LinearLayout linearSelectButton,
      @NonNull ListView listCreatureName, @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvNameComment, @NonNull TextView tvSelectTypeHint,
      @NonNull TextView tvSelectTypeOk, @NonNull TextView tvSelectedType,
      @NonNull TextView tvToolbarOk, @NonNull TextView tvToolbarTitle, @NonNull View viewEmpty,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnInputSearch = btnInputSearch;
    this.btnSearchCancel = btnSearchCancel;
    this.cbDoNotKnow = cbDoNotKnow;
    this.defaultProgressbar = defaultProgressbar;
    this.etObservationName = etObservationName;
    this.imageViewNotice = imageViewNotice;
    this.imgCircleType = imgCircleType;
    this.imgDropdown = imgDropdown;
    this.linaerDoNotKnow = linaerDoNotKnow;
    this.linearNatureName = linearNatureName;
    this.linearNatureType = linearNatureType;
    this.linearSelect = linearSelect;
    this.linearSelectButton = linearSelectButton;
    this.listCreatureName = listCreatureName;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.toolbar = toolbar;
    this.tvNameComment = tvNameComment;
    this.tvSelectTypeHint = tvSelectTypeHint;
    this.tvSelectTypeOk = tvSelectTypeOk;
    this.tvSelectedType = tvSelectedType;
    this.tvToolbarOk = tvToolbarOk;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewEmpty = viewEmpty;
    this.viewLine2 = viewLine2;
  }

  /**
   * Returns the LinearLayout given to bind, the view whose descendants every field points into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ActSelectNameCreatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent makes
   * addView throw NullPointerException.
   */
  @NonNull
  public static ActSelectNameCreatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return parent instead
    // of the inflated root that bind needs; parent is still used here to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.act_select_name_creature, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so root stays the inflated layout that bind
      // receives.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 24 children in the fixed order below and returns a binding only if all are found;
   * it inflates nothing, so rootView must already hold this layout's hierarchy.
   */
  @NonNull
  public static ActSelectNameCreatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the missing view.
    int id;
    // A labeled block replaces nested ifs. For example, with etObservationName absent, the first
    // four lookups pass and id is left at R.id.etObservationName. The break then skips the
    // remaining lookups and the return, and control reaches the throw after the block.
    missingId: {
      id = R.id.btnInputSearch;
      // findViewById searches rootView itself and all its descendants, so a matching id anywhere
      // beneath the root satisfies the check.
      Button btnInputSearch = rootView.findViewById(id);
      if (btnInputSearch == null) {
        break missingId;
      }

      id = R.id.btnSearchCancel;
      Button btnSearchCancel = rootView.findViewById(id);
      if (btnSearchCancel == null) {
        break missingId;
      }

      id = R.id.cbDoNotKnow;
      // Declared as TextView, so any TextView subclass under this id also passes.
      TextView cbDoNotKnow = rootView.findViewById(id);
      if (cbDoNotKnow == null) {
        break missingId;
      }

      id = R.id.defaultProgressbar;
      ProgressBar defaultProgressbar = rootView.findViewById(id);
      if (defaultProgressbar == null) {
        break missingId;
      }

      id = R.id.etObservationName;
      EditText etObservationName = rootView.findViewById(id);
      if (etObservationName == null) {
        break missingId;
      }

      id = R.id.imageViewNotice;
      ImageView imageViewNotice = rootView.findViewById(id);
      if (imageViewNotice == null) {
        break missingId;
      }

      id = R.id.imgCircleType;
      ImageView imgCircleType = rootView.findViewById(id);
      if (imgCircleType == null) {
        break missingId;
      }

      id = R.id.imgDropdown;
      ImageView imgDropdown = rootView.findViewById(id);
      if (imgDropdown == null) {
        break missingId;
      }

      id = R.id.linaerDoNotKnow;
      LinearLayout linaerDoNotKnow = rootView.findViewById(id);
      if (linaerDoNotKnow == null) {
        break missingId;
      }

      id = R.id.linearNatureName;
      LinearLayout linearNatureName = rootView.findViewById(id);
      if (linearNatureName == null) {
        break missingId;
      }

      id = R.id.linearNatureType;
      LinearLayout linearNatureType = rootView.findViewById(id);
      if (linearNatureType == null) {
        break missingId;
      }

      id = R.id.linearSelect;
      LinearLayout linearSelect = rootView.findViewById(id);
      if (linearSelect == null) {
        break missingId;
      }

      id = R.id.linearSelectButton;
      LinearLayout linearSelectButton = rootView.findViewById(id);
      if (linearSelectButton == null) {
        break missingId;
      }

      id = R.id.listCreatureName;
      ListView listCreatureName = rootView.findViewById(id);
      if (listCreatureName == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNameComment;
      TextView tvNameComment = rootView.findViewById(id);
      if (tvNameComment == null) {
        break missingId;
      }

      id = R.id.tvSelectTypeHint;
      TextView tvSelectTypeHint = rootView.findViewById(id);
      if (tvSelectTypeHint == null) {
        break missingId;
      }

      id = R.id.tvSelectTypeOk;
      TextView tvSelectTypeOk = rootView.findViewById(id);
      if (tvSelectTypeOk == null) {
        break missingId;
      }

      id = R.id.tvSelectedType;
      TextView tvSelectedType = rootView.findViewById(id);
      if (tvSelectedType == null) {
        break missingId;
      }

      id = R.id.tvToolbarOk;
      TextView tvToolbarOk = rootView.findViewById(id);
      if (tvToolbarOk == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast requires the root view to be a
      // LinearLayout.
      return new ActSelectNameCreatureBinding((LinearLayout) rootView, btnInputSearch,
          btnSearchCancel, cbDoNotKnow, defaultProgressbar, etObservationName, imageViewNotice,
          imgCircleType, imgDropdown, linaerDoNotKnow, linearNatureName, linearNatureType,
          linearSelect, linearSelectButton, listCreatureName, relativeLayoutContainer, toolbar,
          tvNameComment, tvSelectTypeHint, tvSelectTypeOk, tvSelectedType, tvToolbarOk,
          tvToolbarTitle, viewEmpty, viewLine2);
    }
    // Turns the numeric id of the failed lookup into its full resource name, of the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind receive it without declaring it;
    // it means the layout no longer has a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

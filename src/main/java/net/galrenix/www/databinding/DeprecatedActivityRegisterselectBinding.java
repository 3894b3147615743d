/*
 * Holds typed references to the views of R.layout.deprecated_activity_registerselect, so screen
 * code can reach them without its own id lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind resolves each id in a fixed order, wraps the included toolbar in its own
 * ToolbarDefaultBinding, and passes the results to the private constructor. Every field is final
 * and set once, so one binding belongs to one inflated tree, and inflating again gives separate
 * views. If any listed id is absent, bind throws instead of returning a partly filled binding.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class DeprecatedActivityRegisterselectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button here, while DeprecatedActivityRegisterselectReverseBinding types the same id
   * as LinearLayout. Each binding only fits its own layout, because findViewById's result is cast
   * to the field's type when bind assigns it.
   */
  @NonNull
  public final Button btnEmailRegister;

  @NonNull
  public final LinearLayout btnFacebookRegister;

  @NonNull
  public final LinearLayout btnKakaoRegister;

  @NonNull
  public final CheckBox cbRegisterAgree;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearRegisterAgree;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's inner
   * views are reached through that object's own fields.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarRegisterselect;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegisterAgree;

  @NonNull
  public final TextView tvRegisterContent;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private so that instances only come from bind, which has already checked that every reference
   * is present. The constructor only stores them.
   */
  private DeprecatedActivityRegisterselectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEmailRegister, @NonNull LinearLayout btnFacebookRegister,
      @NonNull LinearLayout btnKakaoRegister, @NonNull CheckBox cbRegisterAgree,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearContent,
      @NonNull LinearLayout linearRegisterAgree,
      @NonNull ToolbarDefaultBinding toolbarRegisterselect, @NonNull TextView tvDetail,
      @NonNull TextView tvExplain, @NonNull TextView tvLogin, @NonNull TextView tvRegisterAgree,
      @NonNull TextView tvRegisterContent, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnEmailRegister = btnEmailRegister;
    this.btnFacebookRegister = btnFacebookRegister;
    this.btnKakaoRegister = btnKakaoRegister;
    this.cbRegisterAgree = cbRegisterAgree;
    this.imgLogo = imgLogo;
    this.linearContent = linearContent;
    this.linearRegisterAgree = linearRegisterAgree;
    this.toolbarRegisterselect = toolbarRegisterselect;
    this.tvDetail = tvDetail;
    this.tvExplain = tvExplain;
    this.tvLogin = tvLogin;
    this.tvRegisterAgree = tvRegisterAgree;
    this.tvRegisterContent = tvRegisterContent;
    this.tvTerms = tvTerms;
  }

  /**
   * Returns the exact view bind received, narrowed to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static DeprecatedActivityRegisterselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeprecatedActivityRegisterselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent only supplies layout params
    // here, and the addView below does the attaching. This way bind always receives the layout's
    // own root rather than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.deprecated_activity_registerselect, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeprecatedActivityRegisterselectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first absent id. findViewById searches
      // the root and all its descendants, so how deeply a view is nested does not matter.
      id = R.id.btnEmailRegister;
      Button btnEmailRegister = rootView.findViewById(id);
      if (btnEmailRegister == null) {
        break missingId;
      }

      id = R.id.btnFacebookRegister;
      LinearLayout btnFacebookRegister = rootView.findViewById(id);
      if (btnFacebookRegister == null) {
        break missingId;
      }

      id = R.id.btnKakaoRegister;
      LinearLayout btnKakaoRegister = rootView.findViewById(id);
      if (btnKakaoRegister == null) {
        break missingId;
      }

      id = R.id.cbRegisterAgree;
      CheckBox cbRegisterAgree = rootView.findViewById(id);
      if (cbRegisterAgree == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linearContent;
      LinearLayout linearContent = rootView.findViewById(id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.linearRegisterAgree;
      LinearLayout linearRegisterAgree = rootView.findViewById(id);
      if (linearRegisterAgree == null) {
        break missingId;
      }

      id = R.id.toolbar_registerselect;
      // Found as a plain View and checked for null before the nested bind runs, so a missing
      // toolbar is reported under R.id.toolbar_registerselect. Note that the id is snake_case
      // while the field is camelCase.
      View toolbarRegisterselect = rootView.findViewById(id);
      if (toolbarRegisterselect == null) {
        break missingId;
      }
      // ToolbarDefaultBinding.bind resolves the toolbar's inner views from this subtree. Anything
      // it rejects surfaces from that class, not from this block.
      ToolbarDefaultBinding binding_toolbarRegisterselect = ToolbarDefaultBinding.bind(toolbarRegisterselect);

      id = R.id.tvDetail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegisterAgree;
      TextView tvRegisterAgree = rootView.findViewById(id);
      if (tvRegisterAgree == null) {
        break missingId;
      }

      id = R.id.tvRegisterContent;
      TextView tvRegisterContent = rootView.findViewById(id);
      if (tvRegisterContent == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new DeprecatedActivityRegisterselectBinding((RelativeLayout) rootView, btnEmailRegister,
          btnFacebookRegister, btnKakaoRegister, cbRegisterAgree, imgLogo, linearContent,
          linearRegisterAgree, binding_toolbarRegisterselect, tvDetail, tvExplain, tvLogin,
          tvRegisterAgree, tvRegisterContent, tvTerms);
    }
    // id still holds the failed lookup. For example, if tvExplain is absent, the nine lookups
    // before it succeed, and the message ends with the package:type/entry name from
    // getResourceName, such as ...:id/tvExplain.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a binding when the layout and this
    // class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of R.layout.deprecated_activity_registerselect_reverse into final, typed fields
 * for the screen's code. Control runs from inflate to bind to the private constructor. Inflation
 * builds the tree, bind resolves fifteen ids in a fixed order (one of them the included toolbar,
 * which gets its own nested binding), and the constructor only stores what bind found. Compared
 * with DeprecatedActivityRegisterselectBinding, it adds a ScrollView and types btnEmailRegister as
 * a LinearLayout. Code that calls TextView methods such as setText on that field compiles only
 * against the other class. Any absent id aborts bind with an exception naming it.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class DeprecatedActivityRegisterselectReverseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind's cast requires the layout's top element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout here, so it supports click listeners and layout changes but has no setText. The
   * view with this id in the reverse layout must be a LinearLayout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnEmailRegister;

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
   * Only this binding has this field, and bind requires it as strictly as every other one.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The nested binding of the included toolbar, built by bind from the view found at
   * R.id.toolbar_registerselect.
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
   * Private, so an instance exists only after bind has found all fifteen references. The
   * constructor does no checking of its own.
   */
  private DeprecatedActivityRegisterselectReverseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnEmailRegister, @NonNull LinearLayout btnFacebookRegister,
      @NonNull LinearLayout btnKakaoRegister, @NonNull CheckBox cbRegisterAgree,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearContent,
      @NonNull LinearLayout linearRegisterAgree, @NonNull ScrollView scrollView,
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
    this.scrollView = scrollView;
    this.toolbarRegisterselect = toolbarRegisterselect;
    this.tvDetail = tvDetail;
    this.tvExplain = tvExplain;
    this.tvLogin = tvLogin;
    this.tvRegisterAgree = tvRegisterAgree;
    this.tvRegisterContent = tvRegisterContent;
    this.tvTerms = tvTerms;
  }

  /**
   * Returns the root bind received, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout_ attributes are dropped and nothing is attached.
   */
  @NonNull
  public static DeprecatedActivityRegisterselectReverseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeprecatedActivityRegisterselectReverseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root for bind. The parent,
    // when given, only provides layout params until addView attaches the view below.
    View root = inflater.inflate(R.layout.deprecated_activity_registerselect_reverse, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeprecatedActivityRegisterselectReverseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Each lookup stores its id first, so when the block breaks, id names the view that was
      // missing.
      id = R.id.btnEmailRegister;
      LinearLayout btnEmailRegister = rootView.findViewById(id);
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

      // Sits between linearRegisterAgree and the toolbar in the order. A layout missing several
      // ids reports whichever comes first here.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_registerselect;
      // Checked as a plain View before the nested bind, so a missing include is reported under
      // this id rather than failing inside ToolbarDefaultBinding.
      View toolbarRegisterselect = rootView.findViewById(id);
      if (toolbarRegisterselect == null) {
        break missingId;
      }
      // Passes the toolbar subtree to ToolbarDefaultBinding.bind, which resolves the toolbar's
      // inner views. Its outcome is decided by that class.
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

      // Runs only after every lookup succeeded. A non-RelativeLayout root throws
      // ClassCastException at this cast.
      return new DeprecatedActivityRegisterselectReverseBinding((RelativeLayout) rootView,
          btnEmailRegister, btnFacebookRegister, btnKakaoRegister, cbRegisterAgree, imgLogo,
          linearContent, linearRegisterAgree, scrollView, binding_toolbarRegisterselect, tvDetail,
          tvExplain, tvLogin, tvRegisterAgree, tvRegisterContent, tvTerms);
    }
    // For example, with scrollView absent, seven lookups succeed first, id holds R.id.scrollView,
    // and getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_login_reverse layout to typed fields, including a nested binding for an
 * included toolbar. The inflate overloads inflate the layout, optionally attach it and hand the
 * root to bind, which can also be used alone on an inflated view. bind checks 20 ids in a fixed
 * order and throws NullPointerException naming the first missing one. The view under toolbar_login
 * is wrapped by ToolbarDefaultBinding.bind in the middle of that sequence. The root must be a
 * RelativeLayout, or the final cast throws ClassCastException.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.common.ClearEditText;

/**
 * Only bind builds instances, after every lookup and the nested toolbar binding succeed, so no
 * field is null once an instance exists.
 */
public final class ActivityLoginReverseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmailLogin;

  /**
   * Typed as LinearLayout despite the btn prefix, so only LinearLayout members are reachable
   * through it; the next field is the same.
   */
  @NonNull
  public final LinearLayout btnFacebookLogin;

  @NonNull
  public final LinearLayout btnKakaoLogin;

  @NonNull
  public final CheckBox cbAutoLogin;

  /**
   * Typed as the app's ClearEditText, so the view under this id must be that class or a subclass,
   * or bind fails with ClassCastException; etLoginPw has the same rule.
   */
  @NonNull
  public final ClearEditText etLoginId;

  @NonNull
  public final ClearEditText etLoginPw;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linearAutoLogin;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewTerms;

  /**
   * A ToolbarDefaultBinding that bind builds from the view under id toolbar_login, not that view
   * itself.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarLogin;

  @NonNull
  public final TextView tvAutoLogin;

  @NonNull
  public final TextView tvEmailValidation;

  @NonNull
  public final TextView tvFindPw;

  @NonNull
  public final TextView tvLoginId;

  @NonNull
  public final TextView tvLoginPw;

  @NonNull
  public final TextView tvPasswordValidation;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final View viewDivider;

  /**
   * Private and reached only from bind, which has already checked every argument, so it simply
   * stores them.
   */
  private ActivityLoginReverseBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEmailLogin, @NonNull LinearLayout btnFacebookLogin,
      @NonNull LinearLayout btnKakaoLogin, @NonNull CheckBox cbAutoLogin,
      @NonNull ClearEditText etLoginId, @NonNull ClearEditText etLoginPw,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearAutoLogin,
      @NonNull LinearLayout linearContent, @NonNull ScrollView scrollView,
      @NonNull TextView textViewTerms, @NonNull ToolbarDefaultBinding toolbarLogin,
      @NonNull TextView tvAutoLogin, @NonNull TextView tvEmailValidation,
      @NonNull TextView tvFindPw, @NonNull TextView tvLoginId, @NonNull TextView tvLoginPw,
      @NonNull TextView tvPasswordValidation, @NonNull TextView tvRegister,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnEmailLogin = btnEmailLogin;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnKakaoLogin = btnKakaoLogin;
    this.cbAutoLogin = cbAutoLogin;
    this.etLoginId = etLoginId;
    this.etLoginPw = etLoginPw;
    this.imgLogo = imgLogo;
    this.linearAutoLogin = linearAutoLogin;
    this.linearContent = linearContent;
    this.scrollView = scrollView;
    this.textViewTerms = textViewTerms;
    this.toolbarLogin = toolbarLogin;
    this.tvAutoLogin = tvAutoLogin;
    this.tvEmailValidation = tvEmailValidation;
    this.tvFindPw = tvFindPw;
    this.tvLoginId = tvLoginId;
    this.tvLoginPw = tvLoginPw;
    this.tvPasswordValidation = tvPasswordValidation;
    this.tvRegister = tvRegister;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the RelativeLayout given to bind, the top of the hierarchy behind every field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, which leaves the root's layout_ attributes
   * unresolved against any container.
   */
  @NonNull
  public static ActivityLoginReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; true with a null parent makes addView
   * throw NullPointerException.
   */
  @NonNull
  public static ActivityLoginReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true the inflater returns parent rather
    // than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_login_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the 20 children in the order below; it inflates nothing, so rootView must already
   * contain this layout's views.
   */
  @NonNull
  public static ActivityLoginReverseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the missing view.
    int id;
    // For example, a layout without tvFindPw passes the first fourteen lookups and the toolbar
    // binding, leaves id at R.id.tvFindPw, and the break jumps straight to the throw after the
    // block.
    missingId: {
      id = R.id.btnEmailLogin;
      Button btnEmailLogin = rootView.findViewById(id);
      if (btnEmailLogin == null) {
        break missingId;
      }

      id = R.id.btnFacebookLogin;
      LinearLayout btnFacebookLogin = rootView.findViewById(id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btnKakaoLogin;
      LinearLayout btnKakaoLogin = rootView.findViewById(id);
      if (btnKakaoLogin == null) {
        break missingId;
      }

      id = R.id.cbAutoLogin;
      CheckBox cbAutoLogin = rootView.findViewById(id);
      if (cbAutoLogin == null) {
        break missingId;
      }

      id = R.id.etLoginId;
      ClearEditText etLoginId = rootView.findViewById(id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.etLoginPw;
      ClearEditText etLoginPw = rootView.findViewById(id);
      if (etLoginPw == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linearAutoLogin;
      LinearLayout linearAutoLogin = rootView.findViewById(id);
      if (linearAutoLogin == null) {
        break missingId;
      }

      id = R.id.linearContent;
      LinearLayout linearContent = rootView.findViewById(id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = rootView.findViewById(id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      // Fetched as a plain View because it is passed to ToolbarDefaultBinding.bind instead of
      // being stored.
      View toolbarLogin = rootView.findViewById(id);
      if (toolbarLogin == null) {
        break missingId;
      }
      // Runs only after the null check above, so it never receives null; whatever it throws
      // propagates directly, before the remaining lookups run.
      ToolbarDefaultBinding binding_toolbarLogin = ToolbarDefaultBinding.bind(toolbarLogin);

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

      id = R.id.tvFindPw;
      TextView tvFindPw = rootView.findViewById(id);
      if (tvFindPw == null) {
        break missingId;
      }

      id = R.id.tvLoginId;
      TextView tvLoginId = rootView.findViewById(id);
      if (tvLoginId == null) {
        break missingId;
      }

      id = R.id.tvLoginPw;
      TextView tvLoginPw = rootView.findViewById(id);
      if (tvLoginPw == null) {
        break missingId;
      }

      id = R.id.tvPasswordValidation;
      TextView tvPasswordValidation = rootView.findViewById(id);
      if (tvPasswordValidation == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all 20 lookups and the toolbar binding succeeded; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      return new ActivityLoginReverseBinding((RelativeLayout) rootView, btnEmailLogin,
          btnFacebookLogin, btnKakaoLogin, cbAutoLogin, etLoginId, etLoginPw, imgLogo,
          linearAutoLogin, linearContent, scrollView, textViewTerms, binding_toolbarLogin,
          tvAutoLogin, tvEmailValidation, tvFindPw, tvLoginId, tvLoginPw, tvPasswordValidation,
          tvRegister, viewDivider);
    }
    // Maps the failed id back to its full resource name, package:id/name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind callers get it without declaring it;
    // removing or renaming one of these ids in the layout leads here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

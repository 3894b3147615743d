/*
 * Binds the views of the activity_register layout, including an included toolbar, to typed fields.
 * inflate builds the layout and passes its root to bind. bind looks up each view by id in field
 * order, wraps the included toolbar in its own ToolbarDefaultBinding, and throws with the name of
 * the first id it cannot find. The layout root must be a RelativeLayout, since bind casts it to
 * that type for getRoot.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText etRegisterName;

  @NonNull
  public final EditText etRegisterPw;

  @NonNull
  public final EditText etRegisterPwConfirm;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Holds a nested binding for the included toolbar layout rather than a bare view; the toolbar's
   * own views are reached through that object.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarRegister;

  @NonNull
  public final TextView tvEmailValidation;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvSetId;

  @NonNull
  public final TextView tvSetName;

  @NonNull
  public final TextView tvSetPw;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextEmail, @NonNull EditText etRegisterName,
      @NonNull EditText etRegisterPw, @NonNull EditText etRegisterPwConfirm,
      @NonNull ImageView imgLogo, @NonNull ToolbarDefaultBinding toolbarRegister,
      @NonNull TextView tvEmailValidation, @NonNull TextView tvExplain, @NonNull TextView tvSetId,
      @NonNull TextView tvSetName, @NonNull TextView tvSetPw) {
    this.rootView = rootView;
    this.editTextEmail = editTextEmail;
    this.etRegisterName = etRegisterName;
    this.etRegisterPw = etRegisterPw;
    this.etRegisterPwConfirm = etRegisterPwConfirm;
    this.imgLogo = imgLogo;
    this.toolbarRegister = toolbarRegister;
    this.tvEmailValidation = tvEmailValidation;
    this.tvExplain = tvExplain;
    this.tvSetId = tvSetId;
    this.tvSetName = tvSetName;
    this.tvSetPw = tvSetPw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attachment is done by addView, so root is always the inflated
    // layout and never the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_text_email;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.etRegisterName;
      EditText etRegisterName = rootView.findViewById(id);
      if (etRegisterName == null) {
        break missingId;
      }

      id = R.id.etRegisterPw;
      EditText etRegisterPw = rootView.findViewById(id);
      if (etRegisterPw == null) {
        break missingId;
      }

      id = R.id.etRegisterPwConfirm;
      EditText etRegisterPwConfirm = rootView.findViewById(id);
      if (etRegisterPwConfirm == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_register;
      // The id on an include names the root of the included layout, so this finds that root as a
      // plain View, and the nested binding resolves its children afterwards.
      View toolbarRegister = rootView.findViewById(id);
      if (toolbarRegister == null) {
        break missingId;
      }
      // Called as soon as the toolbar root is found and before the remaining lookups, so anything
      // the nested bind throws surfaces before any later missing view here.
      ToolbarDefaultBinding binding_toolbarRegister = ToolbarDefaultBinding.bind(toolbarRegister);

      id = R.id.tvEmailValidation;
      TextView tvEmailValidation = rootView.findViewById(id);
      if (tvEmailValidation == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvSetId;
      TextView tvSetId = rootView.findViewById(id);
      if (tvSetId == null) {
        break missingId;
      }

      id = R.id.tvSetName;
      TextView tvSetName = rootView.findViewById(id);
      if (tvSetName == null) {
        break missingId;
      }

      id = R.id.tvSetPw;
      TextView tvSetPw = rootView.findViewById(id);
      if (tvSetPw == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout throws ClassCastException if the layout root has
      // another type, and it happens only after every lookup has succeeded.
      return new ActivityRegisterBinding((RelativeLayout) rootView, editTextEmail, etRegisterName,
          etRegisterPw, etRegisterPwConfirm, imgLogo, binding_toolbarRegister,
          tvEmailValidation, tvExplain, tvSetId, tvSetName, tvSetPw);
    }
    // id holds the first lookup that failed; for example, a missing etRegisterPw is reported by a
    // resource name ending in id/etRegisterPw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

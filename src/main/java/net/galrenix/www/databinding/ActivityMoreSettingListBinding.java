/*
 * Binds the more-settings screen: its RelativeLayout root and twenty-five children, one of which
 * is an included toolbar held as a nested ToolbarDefaultBinding rather than as a raw view. inflate
 * builds the layout, optionally attaches it to a parent, and always passes the root to bind. bind
 * looks up each child in the order the fields are declared and stops at the first absent id with a
 * NullPointerException that names it. Only a complete set reaches the private constructor, so
 * every field of a returned instance is non-null. getRoot gives back the root bind was handed.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;

/**
 * Instances come only from bind, because the constructor is private. Callers reach the screen's
 * widgets through the public fields, and the included toolbar's widgets through
 * toolbarMoreSetting.
 */
public final class ActivityMoreSettingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSettingAddRound;

  @NonNull
  public final ImageView imgMoreSettingAlarm;

  @NonNull
  public final ImageView imgMoreSettingEditName;

  @NonNull
  public final ImageView imgMoreSettingLeave;

  @NonNull
  public final ImageView imgMoreSettingMarketting;

  @NonNull
  public final CircleImageView imgSettingRound;

  @NonNull
  public final LinearLayout layoutMoreSettingAlarm;

  @NonNull
  public final LinearLayout layoutMoreSettingCategory;

  @NonNull
  public final LinearLayout layoutMoreSettingEmail;

  @NonNull
  public final LinearLayout layoutMoreSettingMarketting;

  /**
   * Unlike the other layout_more_setting fields, this one is a RelativeLayout. Changing its tag in
   * the layout to LinearLayout would break the cast in bind.
   */
  @NonNull
  public final RelativeLayout layoutMoreSettingOut;

  @NonNull
  public final LinearLayout layoutMoreSettingPw;

  @NonNull
  public final LinearLayout layoutMoreSettingUserIntro;

  @NonNull
  public final LinearLayout layoutMoreSettingUserName;

  @NonNull
  public final LinearLayout moreSettingLayProgressbar;

  @NonNull
  public final ProgressBar moreSettingProgressbar;

  /**
   * Holds a whole binding for the included toolbar layout, not a View. Its own fields expose the
   * included children.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarMoreSetting;

  @NonNull
  public final TextView txtMoreSettingCategory;

  @NonNull
  public final TextView txtMoreSettingExpertIntroduce;

  @NonNull
  public final TextView txtMoreSettingIntroduce;

  @NonNull
  public final TextView txtMoreSettingLoginType;

  @NonNull
  public final TextView txtMoreSettingUserEmail;

  @NonNull
  public final TextView txtMoreSettingUserEmailTitle;

  @NonNull
  public final TextView txtMoreSettingUserName;

  @NonNull
  public final View viewMoreSettingPwLine;

  /**
   * Assigns the arguments without checks. The parameter order must match the argument list in bind
   * exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivityMoreSettingListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSettingAddRound, @NonNull ImageView imgMoreSettingAlarm,
      @NonNull ImageView imgMoreSettingEditName, @NonNull ImageView imgMoreSettingLeave,
      @NonNull ImageView imgMoreSettingMarketting, @NonNull CircleImageView imgSettingRound,
      @NonNull LinearLayout layoutMoreSettingAlarm,
      @NonNull LinearLayout layoutMoreSettingCategory, @NonNull LinearLayout layoutMoreSettingEmail,
      @NonNull LinearLayout layoutMoreSettingMarketting,
      @NonNull RelativeLayout layoutMoreSettingOut, @NonNull LinearLayout layoutMoreSettingPw,
      @NonNull LinearLayout layoutMoreSettingUserIntro,
      @NonNull LinearLayout layoutMoreSettingUserName,
      @NonNull LinearLayout moreSettingLayProgressbar, @NonNull ProgressBar moreSettingProgressbar,
      @NonNull ToolbarDefaultBinding toolbarMoreSetting,
      @NonNull TextView txtMoreSettingCategory,
      @NonNull TextView txtMoreSettingExpertIntroduce, @NonNull TextView txtMoreSettingIntroduce,
      @NonNull TextView txtMoreSettingLoginType, @NonNull TextView txtMoreSettingUserEmail,
      @NonNull TextView txtMoreSettingUserEmailTitle, @NonNull TextView txtMoreSettingUserName,
      @NonNull View viewMoreSettingPwLine) {
    this.rootView = rootView;
    this.btnSettingAddRound = btnSettingAddRound;
    this.imgMoreSettingAlarm = imgMoreSettingAlarm;
    this.imgMoreSettingEditName = imgMoreSettingEditName;
    this.imgMoreSettingLeave = imgMoreSettingLeave;
    this.imgMoreSettingMarketting = imgMoreSettingMarketting;
    this.imgSettingRound = imgSettingRound;
    this.layoutMoreSettingAlarm = layoutMoreSettingAlarm;
    this.layoutMoreSettingCategory = layoutMoreSettingCategory;
    this.layoutMoreSettingEmail = layoutMoreSettingEmail;
    this.layoutMoreSettingMarketting = layoutMoreSettingMarketting;
    this.layoutMoreSettingOut = layoutMoreSettingOut;
    this.layoutMoreSettingPw = layoutMoreSettingPw;
    this.layoutMoreSettingUserIntro = layoutMoreSettingUserIntro;
    this.layoutMoreSettingUserName = layoutMoreSettingUserName;
    this.moreSettingLayProgressbar = moreSettingLayProgressbar;
    this.moreSettingProgressbar = moreSettingProgressbar;
    this.toolbarMoreSetting = toolbarMoreSetting;
    this.txtMoreSettingCategory = txtMoreSettingCategory;
    this.txtMoreSettingExpertIntroduce = txtMoreSettingExpertIntroduce;
    this.txtMoreSettingIntroduce = txtMoreSettingIntroduce;
    this.txtMoreSettingLoginType = txtMoreSettingLoginType;
    this.txtMoreSettingUserEmail = txtMoreSettingUserEmail;
    this.txtMoreSettingUserEmailTitle = txtMoreSettingUserEmailTitle;
    this.txtMoreSettingUserName = txtMoreSettingUserName;
    this.viewMoreSettingPwLine = viewMoreSettingPwLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The returned root has no
    // container-derived layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the inflater from attaching.
    View root = inflater.inflate(R.layout.activity_more_setting_list, parent, false);
    // Attachment is done here instead, so attachToParent true with a null parent throws at addView
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Ids here are snake_case while fields are camelCase. A missing btn_setting_add_round, for
      // example, is reported under the snake_case id.
      id = R.id.btn_setting_add_round;
      // The generic findViewById casts on assignment. A view with this id that is not a Button
      // throws ClassCastException instead of the missing-view error.
      Button btnSettingAddRound = rootView.findViewById(id);
      if (btnSettingAddRound == null) {
        break missingId;
      }

      id = R.id.img_more_setting_alarm;
      ImageView imgMoreSettingAlarm = rootView.findViewById(id);
      if (imgMoreSettingAlarm == null) {
        break missingId;
      }

      id = R.id.img_more_setting_edit_name;
      ImageView imgMoreSettingEditName = rootView.findViewById(id);
      if (imgMoreSettingEditName == null) {
        break missingId;
      }

      id = R.id.img_more_setting_leave;
      ImageView imgMoreSettingLeave = rootView.findViewById(id);
      if (imgMoreSettingLeave == null) {
        break missingId;
      }

      id = R.id.img_more_setting_marketting;
      ImageView imgMoreSettingMarketting = rootView.findViewById(id);
      if (imgMoreSettingMarketting == null) {
        break missingId;
      }

      id = R.id.img_setting_round;
      // Must be a CircleImageView from the hdodenhof library, or a subclass of it.
      CircleImageView imgSettingRound = rootView.findViewById(id);
      if (imgSettingRound == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_alarm;
      LinearLayout layoutMoreSettingAlarm = rootView.findViewById(id);
      if (layoutMoreSettingAlarm == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_category;
      LinearLayout layoutMoreSettingCategory = rootView.findViewById(id);
      if (layoutMoreSettingCategory == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_email;
      LinearLayout layoutMoreSettingEmail = rootView.findViewById(id);
      if (layoutMoreSettingEmail == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_marketting;
      LinearLayout layoutMoreSettingMarketting = rootView.findViewById(id);
      if (layoutMoreSettingMarketting == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_out;
      RelativeLayout layoutMoreSettingOut = rootView.findViewById(id);
      if (layoutMoreSettingOut == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_pw;
      LinearLayout layoutMoreSettingPw = rootView.findViewById(id);
      if (layoutMoreSettingPw == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_user_intro;
      LinearLayout layoutMoreSettingUserIntro = rootView.findViewById(id);
      if (layoutMoreSettingUserIntro == null) {
        break missingId;
      }

      id = R.id.layout_more_setting_user_name;
      LinearLayout layoutMoreSettingUserName = rootView.findViewById(id);
      if (layoutMoreSettingUserName == null) {
        break missingId;
      }

      // This id and the next one are camelCase, unlike most ids in this layout, so their names
      // match the fields exactly.
      id = R.id.moreSettingLayProgressbar;
      LinearLayout moreSettingLayProgressbar = rootView.findViewById(id);
      if (moreSettingLayProgressbar == null) {
        break missingId;
      }

      id = R.id.moreSettingProgressbar;
      ProgressBar moreSettingProgressbar = rootView.findViewById(id);
      if (moreSettingProgressbar == null) {
        break missingId;
      }

      // Fetched as a plain View, because only the included layout's root is needed here. Its type
      // is left for the nested bind to check.
      id = R.id.toolbar_more_setting;
      View toolbarMoreSetting = rootView.findViewById(id);
      // The null check comes before the nested bind, so a missing include is reported by this
      // class under the id toolbar_more_setting.
      if (toolbarMoreSetting == null) {
        break missingId;
      }
      // The found view becomes the root passed to ToolbarDefaultBinding.bind. Any failure while
      // binding the included children comes from that call, not from the missingId block here.
      ToolbarDefaultBinding binding_toolbarMoreSetting = ToolbarDefaultBinding.bind(toolbarMoreSetting);

      // id is reassigned only after the nested bind returns. A break from any later lookup
      // therefore never reports the toolbar's id.
      id = R.id.txt_more_setting_category;
      TextView txtMoreSettingCategory = rootView.findViewById(id);
      if (txtMoreSettingCategory == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_expert_introduce;
      TextView txtMoreSettingExpertIntroduce = rootView.findViewById(id);
      if (txtMoreSettingExpertIntroduce == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_introduce;
      TextView txtMoreSettingIntroduce = rootView.findViewById(id);
      if (txtMoreSettingIntroduce == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_login_type;
      TextView txtMoreSettingLoginType = rootView.findViewById(id);
      if (txtMoreSettingLoginType == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_user_email;
      TextView txtMoreSettingUserEmail = rootView.findViewById(id);
      if (txtMoreSettingUserEmail == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_user_email_title;
      TextView txtMoreSettingUserEmailTitle = rootView.findViewById(id);
      if (txtMoreSettingUserEmailTitle == null) {
        break missingId;
      }

      id = R.id.txt_more_setting_user_name;
      TextView txtMoreSettingUserName = rootView.findViewById(id);
      if (txtMoreSettingUserName == null) {
        break missingId;
      }

      id = R.id.view_more_setting_pw_line;
      // Declared as plain View, so any widget class with this id passes the lookup.
      View viewMoreSettingPwLine = rootView.findViewById(id);
      if (viewMoreSettingPwLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws. The nested
      // binding_toolbarMoreSetting is passed, not the raw toolbar view found earlier.
      return new ActivityMoreSettingListBinding((RelativeLayout) rootView, btnSettingAddRound,
          imgMoreSettingAlarm, imgMoreSettingEditName, imgMoreSettingLeave, imgMoreSettingMarketting,
          imgSettingRound, layoutMoreSettingAlarm, layoutMoreSettingCategory, layoutMoreSettingEmail,
          layoutMoreSettingMarketting, layoutMoreSettingOut, layoutMoreSettingPw, layoutMoreSettingUserIntro,
          layoutMoreSettingUserName, moreSettingLayProgressbar, moreSettingProgressbar,
          binding_toolbarMoreSetting, txtMoreSettingCategory, txtMoreSettingExpertIntroduce,
          txtMoreSettingIntroduce, txtMoreSettingLoginType, txtMoreSettingUserEmail, txtMoreSettingUserEmailTitle,
          txtMoreSettingUserName, viewMoreSettingPwLine);
    }
    // id holds whichever lookup broke out. If txt_more_setting_login_type is missing, for example,
    // the message ends in id/txt_more_setting_login_type, and the four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

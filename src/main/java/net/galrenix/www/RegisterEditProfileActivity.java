/*
 * Collects the e-mail, name and year of birth for the member named by the static user_seq,
 * prefilled from oldEmail and oldName. While the typed year makes the member under 14, a guardian
 * consent box is shown. The OK button runs update(), which validates in order and starts
 * UpdateInfoAsyncTask; that task posts the fields with the guardian flag and splits a
 * "status@!json" reply. On status 200 the returned user_seq and token are stored with login_type
 * for auto-login, and MainActivity opens in a fresh task.
 */
package net.galrenix.www;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member-information update a member must finish after log-in while birth_yn is not "Y": the
 * year of birth (with a guardian's consent under 14), the name and the e-mail address. The caller
 * hands the member over in the static fields; on success the member is logged in.
 */
public class RegisterEditProfileActivity extends BaseActivity {

    /**
     * Static fields keep their last value across launches, so each caller sets the ones it needs.
     * login_type starts as "email" and is stored as loginType on success.
     */
    public static String user_seq;
    public static String login_type = "email";
    public static String oldEmail;
    public static String oldName;
    public static boolean email_auth_yn;

    private EditText etEmail;
    private TextView tvEmailValidation;
    private EditText etName;
    private EditText etBirthYear;
    private LinearLayout layoutGuardian;
    private CheckBox cbGuardian;

    private String strEmail;
    private String strName;
    private String strBirthYear;
    private String guardianAgreeYn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_edit_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_register_edit_profile);
        toolbar.setTitle("회원정보 업데이트");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        etEmail = (EditText) findViewById(R.id.et_edit_profile_email);
        tvEmailValidation = (TextView) findViewById(R.id.tv_edit_profile_email_validation);
        etName = (EditText) findViewById(R.id.et_edit_profile_name);
        etBirthYear = (EditText) findViewById(R.id.et_edit_profile_birth_year);
        layoutGuardian = (LinearLayout) findViewById(R.id.layout_edit_profile_guardian);
        cbGuardian = (CheckBox) findViewById(R.id.cb_edit_profile_guardian);
        Button btnOk = (Button) findViewById(R.id.btn_edit_profile_ok);

        // A JSON null read with getString arrives as the text "null". That text is treated like no
        // value, so the field stays empty.
        if (oldEmail != null && !oldEmail.equals("null")) {
            etEmail.setText(oldEmail);
        }
        // 인증된 이메일은 바꾸지 않는다
        etEmail.setEnabled(!email_auth_yn);
        if (oldName != null && !oldName.equals("null")) {
            etName.setText(oldName);
        }

        etBirthYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit. The consent box appears as soon as four digits make
                // the member under 14, and it hides again for any other text.
                layoutGuardian.setVisibility(isUnder14(s.toString()) ? View.VISIBLE : View.GONE);
            }
        });

        btnOk.setOnClickListener(v -> update());
    }

    /**
     * Fewer than 14 years since the year of birth.
     */
    private boolean isUnder14(String birthYear) {
        // Anything other than exactly four digits, such as "199" or "19a0", counts as not under
        // 14.
        if (!birthYear.matches("\\d{4}")) {
            return false;
        }
        // Compares years only: with current year Y, a birth year of Y-13 gives 13 and true, while
        // Y-14 gives 14 and false.
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthYear) < 14;
    }

    private void update() {
        strEmail = etEmail.getText().toString().trim();
        strName = etName.getText().toString().trim();
        strBirthYear = etBirthYear.getText().toString().trim();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Unlike the social sign-up, the e-mail is required here; an empty value fails the
        // platform pattern.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
            tvEmailValidation.setVisibility(View.VISIBLE);
        } else if (strName.length() < 2 || strName.length() > 20) {
            tvEmailValidation.setVisibility(View.GONE);
            showDefaultDialog("알림", "이름은 2~20자를 입력해야합니다");
        } else if (!strBirthYear.matches("\\d{4}") || Integer.parseInt(strBirthYear) > year) {
            tvEmailValidation.setVisibility(View.GONE);
            showDefaultDialog("알림", "태어난 해를 정확하게 입력하세요");
        } else if (isUnder14(strBirthYear) && !cbGuardian.isChecked()) {
            tvEmailValidation.setVisibility(View.GONE);
            showDefaultDialog("알림", "만 14세 미만 회원은 보호자의 동의가 필요합니다");
        } else {
            tvEmailValidation.setVisibility(View.GONE);
            // The flag records the box state, so a member aged 14 or over sends "N" unless the box
            // was ticked while it was shown.
            guardianAgreeYn = cbGuardian.isChecked() ? "Y" : "N";
            new UpdateInfoAsyncTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class UpdateInfoAsyncTask extends AsyncTask<String, String, String> {
        String userSeq;
        String token;

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... args) {
            // Sends the static user_seq with the values captured by update(), which are the ones
            // that passed validation.
            String result = JSONParser.updateMemberInfo("https://www.galrenix.net/api/v1/auth/info", user_seq, strBirthYear,
                    strName, strEmail, guardianAgreeYn);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject json = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        userSeq = json.getString("user_seq");
                        token = json.getString("token");
                    } else {
                        message = json.getString("message");
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissLoadingDialog();

            // The user_seq and token from the reply, not the static user_seq, are what get stored.
            if (result.equals("200")) {
                CustomPreference.getInstance().put("loginType", login_type);
                CustomPreference.getInstance().put("bAutoLogin", true);
                CustomPreference.getInstance().put("user_seq", userSeq);
                CustomPreference.getInstance().put("token", token);

                // Keeps "register" when this screen was opened with that intentType, as
                // RegisterBySocialActivity does, and otherwise reports "updateProfile". Calling
                // equals on the literal also handles a missing extra.
                startActivity(new Intent(RegisterEditProfileActivity.this, MainActivity.class)
                        .putExtra("intentType", "register".equals(getIntent().getStringExtra("intentType")) ? "register" : "updateProfile")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(message, description);
            }
        }
    }
}

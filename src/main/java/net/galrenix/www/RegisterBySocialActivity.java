/*
 * Completes a sign-up from a social account. The form opens with the name and e-mail from the
 * static social fields and hides the password inputs. The send menu action validates the fields
 * and starts RegisterSocialAsyncTask, which posts to the sign-up endpoint that socialType selects
 * and splits the reply into a status code and a JSON body. On status 200, a member whose birth_yn
 * is "Y" is stored for auto-login and sent to MainActivity; any other member is handed to
 * RegisterEditProfileActivity through that activity's static fields. The static fields here must
 * be set before this activity starts.
 */
package net.galrenix.www;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.databinding.ActivityRegisterBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up with a Kakao or Facebook account that has no member yet. The caller sets the static
 * fields before starting it; the name and e-mail come pre-filled and can be changed.
 */
public class RegisterBySocialActivity extends BaseActivity {

    /**
     * Shared static state that the caller fills before launch. It is read in onCreate and again on
     * the background thread; socialType also chooses the endpoint, the explanation text and the
     * stored loginType.
     */
    public static SocialType socialType;
    public static String socialId;
    public static String socialName;
    public static String socialEmail;
    public static String socialProfileImg;

    /**
     * Applied only to a non-empty e-mail. The part after @ must be labels of letters, digits or
     * hyphens joined by dots.
     */
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";

    private ActivityRegisterBinding binding;

    /**
     * Trimmed form values captured by register() just before the task starts, so the background
     * thread sends the values that passed validation.
     */
    private String strEmail;
    private String strName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolbarRegister.getRoot();
        toolbar.setTitle("회원가입");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onGoBack());

        // Any socialType other than KAKAO gets the second text; the enum has just these two
        // constants.
        binding.tvExplain.setText(socialType == SocialType.KAKAO
                ? "카카오 계정으로 가입합니다." : "페이스북 계정으로 가입합니다.");

        // 소셜 가입은 비밀번호가 없다
        binding.tvSetPw.setVisibility(View.GONE);
        binding.etRegisterPw.setVisibility(View.GONE);
        binding.etRegisterPwConfirm.setVisibility(View.GONE);

        binding.editTextEmail.setText(socialEmail);
        binding.etRegisterName.setText(socialName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_send, Menu.NONE, "가입").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            register();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void register() {
        strEmail = binding.editTextEmail.getText().toString().trim();
        strName = binding.etRegisterName.getText().toString().trim();

        // An empty e-mail is allowed and skips the pattern; only a non-empty one that fails it
        // shows the error. The checks run in order, so one tap shows at most one message.
        if (!strEmail.equals("") && !strEmail.matches(EMAIL_PATTERN)) {
            binding.tvEmailValidation.setVisibility(View.VISIBLE);
            binding.editTextEmail.setBackgroundResource(R.drawable.edittext_back_error);
        } else if (strName.equals("")) {
            binding.tvEmailValidation.setVisibility(View.GONE);
            showDefaultDialog("알림", "이름을 입력하세요");
        } else if (strName.length() < 2 || strName.length() > 20) {
            binding.tvEmailValidation.setVisibility(View.GONE);
            showDefaultDialog("알림", "이름은 2~20자를 입력해야합니다");
        } else {
            binding.tvEmailValidation.setVisibility(View.GONE);
            new RegisterSocialAsyncTask().execute();
        }
    }

    /**
     * Used by both the toolbar arrow and the back key, so both leave with the same exit animation.
     */
    private void onGoBack() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onBackPressed() {
        onGoBack();
    }

    private class RegisterSocialAsyncTask extends AsyncTask<String, String, String> {
        String user_seq;
        String email;
        String name;
        String token;
        String birth_yn;
        String email_auth_yn;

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
            String result;
            // The KAKAO request also sends socialProfileImg; the other request sends only the id,
            // e-mail and name.
            if (socialType == SocialType.KAKAO) {
                result = JSONParser.registerAndLoginKakao("https://www.galrenix.net/api/v1/auth/signup/kakao", socialId, strEmail, strName, socialProfileImg);
            } else {
                result = JSONParser.registerAndLoginFacebook("https://www.galrenix.net/api/v1/auth/signup/facebook", socialId, strEmail, strName);
            }

            // An empty reply counts as no server response. Otherwise the reply is "status@!json":
            // for example, "200@!{...}" gives data[0] "200" and the JSON text in data[1], and the
            // -1 limit keeps empty trailing parts.
            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject json = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        user_seq = json.getString("user_seq");
                        email = json.getString("email");
                        name = json.getString("name");
                        token = json.getString("token");
                        // A missing birth_yn or email_auth_yn counts as "N", which sends the
                        // member to the profile update rather than straight to MainActivity.
                        birth_yn = json.has("birth_yn") ? json.getString("birth_yn") : "N";
                        email_auth_yn = json.has("email_auth_yn") ? json.getString("email_auth_yn") : "N";
                    } else {
                        message = json.getString("message");
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The status string, not the parsed JSON, chooses the branch in onPostExecute; it
                // is returned even when the body could not be read.
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissLoadingDialog();

            // Stored as loginType here and also handed on as login_type, so the profile update
            // stores the same value.
            String loginType = socialType == SocialType.KAKAO ? "kakao" : "facebook";
            if (result.equals("200")) {
                // For birth_yn "Y", the member is stored for auto-login and MainActivity opens;
                // NEW_TASK with CLEAR_TASK removes the sign-up screens from the back stack.
                if (birth_yn.contentEquals("Y")) {
                    CustomPreference.getInstance().put("loginType", loginType);
                    CustomPreference.getInstance().put("bAutoLogin", true);
                    CustomPreference.getInstance().put("user_seq", user_seq);
                    CustomPreference.getInstance().put("token", token);

                    startActivity(new Intent(RegisterBySocialActivity.this, MainActivity.class)
                            .putExtra("intentType", "register")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Otherwise the member is passed through RegisterEditProfileActivity's static
                    // fields. These must be set before startActivity, because that activity reads
                    // them in onCreate.
                    RegisterEditProfileActivity.user_seq = user_seq;
                    RegisterEditProfileActivity.login_type = loginType;
                    RegisterEditProfileActivity.oldEmail = email;
                    RegisterEditProfileActivity.oldName = name;
                    RegisterEditProfileActivity.email_auth_yn = email_auth_yn.contentEquals("Y");
                    startActivity(new Intent(RegisterBySocialActivity.this, RegisterEditProfileActivity.class)
                            .putExtra("intentType", "register")
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
                // Finishes in both success branches, so going back does not return to this form.
                finish();
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                // Any other status shows the message and description read from the error body.
                showDefaultDialog(message, description);
            }
        }
    }
}

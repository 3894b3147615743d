package net.galrenix.www;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.regex.Pattern;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.ValidationResponse;
import net.galrenix.www.databinding.ActivityRegisterBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up with an e-mail address, a name and a password. A new member still has to fill in the
 * member information, so a successful sign-up goes on to RegisterEditProfileActivity.
 */
public class RegisterByEmailActivity extends BaseActivity {

    // LoginActivity와 같은 이메일 검증 정규식
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";

    private ActivityRegisterBinding binding;
    private Pattern pattern;

    private String strEmail;
    private String strName;
    private String strPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pattern = Pattern.compile(EMAIL_PATTERN);

        Toolbar toolbar = binding.toolbarRegister.getRoot();
        toolbar.setTitle("회원가입");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onGoBack());

        binding.editTextEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                emailValidate();
            }
        });
        binding.etRegisterPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                binding.etRegisterPw.setBackgroundResource(validatePassword(binding.etRegisterPw.getText().toString().trim())
                        ? R.drawable.edittext_back_appcolor : R.drawable.edittext_back_error);
            }
        });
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

    public boolean validateEmail(final String hex) {
        return pattern.matcher(hex).matches();
    }

    public boolean validatePassword(final String password) {
        return password.length() >= 6;
    }

    private void emailValidate() {
        String email = binding.editTextEmail.getText().toString().trim();

        if (!validateEmail(email)) {
            binding.tvEmailValidation.setText(getString(R.string.email_validation));
            binding.tvEmailValidation.setVisibility(View.VISIBLE);
            binding.editTextEmail.setBackgroundResource(R.drawable.edittext_back_error);
            return;
        }
        // 가입에 쓸 수 있는 이메일인지 서버에 확인
        Call<ValidationResponse> call = Server.api.checkEmailValidation(email, "N");
        call.enqueue(new Callback<ValidationResponse>() {
            @Override
            public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isValid) {
                        binding.tvEmailValidation.setVisibility(View.GONE);
                        binding.editTextEmail.setBackgroundResource(R.drawable.edittext_back_appcolor);
                    } else {
                        binding.tvEmailValidation.setText(response.body().message);
                        binding.tvEmailValidation.setVisibility(View.VISIBLE);
                        binding.editTextEmail.setBackgroundResource(R.drawable.edittext_back_error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidationResponse> call, Throwable t) {

            }
        });
    }

    private void register() {
        strEmail = binding.editTextEmail.getText().toString().trim();
        strName = binding.etRegisterName.getText().toString().trim();
        strPw = binding.etRegisterPw.getText().toString().trim();
        String pwConfirm = binding.etRegisterPwConfirm.getText().toString().trim();

        if (strEmail.equals("")) {
            showDefaultDialog("알림", "이메일 주소를 입력하세요");
        } else if (!validateEmail(strEmail)) {
            showDefaultDialog("알림", getString(R.string.email_validation));
        } else if (strName.equals("")) {
            showDefaultDialog("알림", "이름을 입력하세요");
        } else if (strName.length() < 2 || strName.length() > 20) {
            showDefaultDialog("알림", "이름은 2~20자를 입력해야합니다");
        } else if (!validatePassword(strPw)) {
            showDefaultDialog("알림", "비밀번호는 6자 이상 입력하세요");
        } else if (!strPw.equals(pwConfirm)) {
            showDefaultDialog("알림", "비밀번호가 일치하지 않습니다");
        } else {
            new RegisterAsyncTask().execute();
        }
    }

    private void onGoBack() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onBackPressed() {
        onGoBack();
    }

    private class RegisterAsyncTask extends AsyncTask<String, String, String> {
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
            String result = JSONParser.registerEmail("https://www.galrenix.net/api/v1/auth/signup/email", strEmail, strPw, strName);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject json = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        user_seq = json.getString("user_seq");
                        email = json.getString("email");
                        name = json.getString("name");
                        token = json.getString("token");
                        birth_yn = json.has("birth_yn") ? json.getString("birth_yn") : "N";
                        email_auth_yn = json.has("email_auth_yn") ? json.getString("email_auth_yn") : "N";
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

            if (result.equals("200")) {
                if (birth_yn.contentEquals("Y")) {
                    CustomPreference.getInstance().put("bAutoLogin", true);
                    CustomPreference.getInstance().put("loginType", "email");
                    CustomPreference.getInstance().put("user_seq", user_seq);
                    CustomPreference.getInstance().put("token", token);

                    startActivity(new Intent(RegisterByEmailActivity.this, MainActivity.class)
                            .putExtra("intentType", "register")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    RegisterEditProfileActivity.user_seq = user_seq;
                    RegisterEditProfileActivity.login_type = "email";
                    RegisterEditProfileActivity.oldEmail = email;
                    RegisterEditProfileActivity.oldName = name;
                    RegisterEditProfileActivity.email_auth_yn = email_auth_yn.contentEquals("Y");
                    startActivity(new Intent(RegisterByEmailActivity.this, RegisterEditProfileActivity.class)
                            .putExtra("intentType", "register")
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
                finish();
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(message, description);
            }
        }
    }
}

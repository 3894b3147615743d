package net.galrenix.www;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password change of a member who signed up with an e-mail address: the current password, then
 * the new one twice.
 */
public class MoreSettingPasswordActivity extends BaseActivity {

    private EditText etNowPw;
    private EditText etNewPw;
    private EditText etNewPwConfirm;

    private String strNowPw;
    private String strNewPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_more_setting_password);
        toolbar.setTitle("비밀번호 변경");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        etNowPw = (EditText) findViewById(R.id.et_setting_password_now);
        etNewPw = (EditText) findViewById(R.id.et_setting_password_new);
        etNewPwConfirm = (EditText) findViewById(R.id.et_setting_password_confirm);
        Button btnOk = (Button) findViewById(R.id.btn_setting_password_ok);
        btnOk.setOnClickListener(v -> {
            strNowPw = etNowPw.getText().toString().trim();
            strNewPw = etNewPw.getText().toString().trim();

            if (strNowPw.equals("")) {
                showDefaultDialog("알림", "현재 비밀번호를 입력하세요");
            } else if (strNewPw.length() < 6) {
                showDefaultDialog("알림", "비밀번호는 6자 이상 입력하세요");
            } else if (!strNewPw.equals(etNewPwConfirm.getText().toString().trim())) {
                showDefaultDialog("알림", "비밀번호가 일치하지 않습니다");
            } else {
                new ChangePasswordAsyncTask().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class ChangePasswordAsyncTask extends AsyncTask<String, String, String> {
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
            String result = JSONParser.changePassword("https://www.service.example/api/v1/users/password",
                    CustomPreference.getInstance().userToken(), strNowPw, strNewPw);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                if (!data[0].equals("200")) {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = "알림";
                        description = "비밀번호 변경에 실패했습니다";
                    }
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
                Dialog dialog = showDefaultDialog("비밀번호 변경 완료", "비밀번호가 변경되었습니다");
                if (dialog != null) {
                    dialog.setOnDismissListener(d -> onBackPressed());
                }
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(message, description);
            }
        }
    }
}

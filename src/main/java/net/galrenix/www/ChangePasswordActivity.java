/*
 * Sends the address the member typed to the password endpoint so the server mails a temporary
 * password, and reports the outcome in a dialog. The send button checks the address format first,
 * and only a well-formed address starts FindPasswordAsyncTask. That task shows a loading dialog
 * and posts the address held in strEmail. On success it closes the screen once the member
 * dismisses the confirmation.
 */
package net.galrenix.www;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A forgotten password: the member gives the e-mail address of the account and the server mails a
 * temporary password to it.
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText etEmail;
    private TextView tvEmailValidation;
    /**
     * The trimmed address from the last send tap. The task reads it on its background thread and
     * again for the success message.
     */
    private String strEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_change_password);
        toolbar.setTitle("비밀번호 찾기");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        etEmail = (EditText) findViewById(R.id.et_change_password_email);
        tvEmailValidation = (TextView) findViewById(R.id.tv_change_password_validation);
        Button btnSend = (Button) findViewById(R.id.btn_change_password_send);
        btnSend.setOnClickListener(v -> {
            strEmail = etEmail.getText().toString().trim();
            // A malformed address shows the validation line and sends nothing; a valid one hides
            // that line again.
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                tvEmailValidation.setVisibility(View.GONE);
                new FindPasswordAsyncTask().execute();
            } else {
                tvEmailValidation.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * JSONParser.findPassword returns an empty string when no reply came, otherwise the status
     * code and the body joined by "@!". This task turns that into "200", another status code, or
     * "servernotresponse".
     */
    private class FindPasswordAsyncTask extends AsyncTask<String, String, String> {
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
            String result = JSONParser.findPassword("https://www.galrenix.net/api/v1/auth/password", strEmail);

            if (!result.equals("")) {
                // The split uses limit -1 so an empty body still yields data[1]. For a non-200
                // status the body's message and description feed the error dialog, and they stay
                // null if the body does not parse.
                String[] data = result.split("@!", -1);
                if (!data[0].equals("200")) {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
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
                Dialog dialog = showDefaultDialog("비밀번호 찾기", strEmail + " 주소로 임시 비밀번호를 보내드렸습니다. 로그인 후 비밀번호를 변경해 주세요.");
                if (dialog != null) {
                    // Closing the confirmation dialog leaves the screen with the back animation.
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

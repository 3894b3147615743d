/*
 * Changes the member's notification e-mail address. The caller fills the static oldEmail, userName
 * and callback before starting the activity. The screen shows the name and prefills the old
 * address. On OK it checks the format and refuses the current address, then EditEmailAsyncTask
 * posts the new one. On success the task copies the stored address into oldEmail, passes it to
 * callback, and closes the screen when the confirmation dialog is dismissed.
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
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change of the e-mail address the notifications go to. The caller sets oldEmail, userName and
 * callback; callback gets the new address once the server has stored it.
 */
public class EditEmailActivity extends BaseActivity {

    public interface Callback {
        void onResult(String result);
    }

    /**
     * These are static so the caller can set them before the activity exists. They outlive the
     * screen, so oldEmail keeps the address last stored.
     */
    public static String oldEmail;
    public static String userName;
    public static Callback callback;

    private EditText etEmail;
    private TextView tvEmailValidation;
    private String strEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_email);
        toolbar.setTitle("이메일 주소 변경");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        TextView tvName = (TextView) findViewById(R.id.tv_edit_email_name);
        tvName.setText(userName);

        etEmail = (EditText) findViewById(R.id.et_edit_email);
        if (!GalrenixTextUtil.isEmpty(oldEmail)) {
            // The field is prefilled only when an old address exists, and the cursor is moved to
            // its end.
            etEmail.setText(oldEmail);
            etEmail.setSelection(etEmail.getText().length());
        }
        tvEmailValidation = (TextView) findViewById(R.id.tv_edit_email_validation);

        Button btnOk = (Button) findViewById(R.id.btn_edit_email_ok);
        btnOk.setOnClickListener(v -> {
            strEmail = etEmail.getText().toString().trim();
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                tvEmailValidation.setVisibility(View.VISIBLE);
            } else if (strEmail.equals(oldEmail)) {
                tvEmailValidation.setVisibility(View.GONE);
                showDefaultDialog("알림", "현재 등록된 이메일 주소입니다");
            } else {
                tvEmailValidation.setVisibility(View.GONE);
                new EditEmailAsyncTask().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class EditEmailAsyncTask extends AsyncTask<String, String, String> {
        String email;
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            email = null;
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... args) {
            // The address goes to the user settings call under the key "email", along with the
            // member's token.
            String result = JSONParser.updateUserSetting("https://www.service.example/api/v1/users/email",
                    CustomPreference.getInstance().userToken(), "email", strEmail);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    if (data[0].equals("200")) {
                        // A 200 body is a JSON array. The stored address is read from its first
                        // object, so the callback gets the server's value rather than the typed
                        // text.
                        JSONArray jArray = new JSONArray(data[1]);
                        email = jArray.getJSONObject(0).getString("email");
                    } else {
                        // An error body is a single object whose message and description are shown
                        // by onPostExecute.
                        JSONObject json = new JSONObject(data[1]);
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
                // Updating oldEmail first means a second save of the same address hits the
                // unchanged-address notice.
                oldEmail = email;
                // The caller is told before the confirmation dialog opens.
                callback.onResult(email);
                Dialog dialog = showDefaultDialog("이메일 주소 수정 완료", "이메일 주소가 수정되었습니다");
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

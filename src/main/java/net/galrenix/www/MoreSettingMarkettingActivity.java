package net.galrenix.www;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consent to marketing notifications (edm_yn). A tap on the switch is sent to the server at once
 * and the date of the change is shown.
 */
public class MoreSettingMarkettingActivity extends BaseActivity {

    private SwitchCompat switchMarketting;
    private String token = "";
    private String userSeq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting_marketting);

        token = CustomPreference.getInstance().userToken();
        userSeq = CustomPreference.getInstance().userSeq();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_more_setting_marketting);
        toolbar.setTitle("마케팅 알림 수신");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        switchMarketting = (SwitchCompat) findViewById(R.id.switch_more_setting_marketting);
        switchMarketting.setEnabled(false);
        switchMarketting.setOnClickListener(v -> new MarkettingAsyncTask().execute(switchMarketting.isChecked() ? "Y" : "N"));

        new MarkettingAsyncTask().execute();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * With no parameter it loads the member's consent; with "Y"/"N" it stores it.
     */
    private class MarkettingAsyncTask extends AsyncTask<String, String, String> {
        boolean isUpdate;
        String requestedYn;
        String edmYn;
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            edmYn = null;
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... args) {
            isUpdate = args.length > 0;
            String result;
            if (isUpdate) {
                requestedYn = args[0];
                result = JSONParser.updateUserSetting("https://www.service.example/api/v1/users/marketing", token, "edm_yn", args[0]);
            } else {
                result = JSONParser.getUserProfileDetail("https://www.service.example/api/v1/users/", userSeq);
            }

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    if (data[0].equals("200")) {
                        JSONArray jArray = isUpdate ? new JSONArray(data[1]) : new JSONObject(data[1]).getJSONArray("result");
                        edmYn = jArray.getJSONObject(0).getString("edm_yn");
                    } else {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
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
                switchMarketting.setChecked("Y".equals(edmYn));
                switchMarketting.setEnabled(true);
                if (isUpdate) {
                    String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
                    showDefaultDialog("마케팅 알림 수신", "Y".equals(edmYn)
                            ? date + " 마케팅 알림 수신에 동의하셨습니다" : date + " 마케팅 알림 수신을 거부하셨습니다");
                }
            } else if (result.equals("servernotresponse")) {
                if (isUpdate) {
                    switchMarketting.setChecked(!"Y".equals(requestedYn));
                }
                showDialogNetworkFail();
            } else {
                if (isUpdate) {
                    switchMarketting.setChecked(!"Y".equals(requestedYn));
                }
                showDefaultDialog(message, description);
            }
        }
    }
}

/*
 * Builds one switch per notification setting from the key and title arrays, loads the member's
 * stored settings into them, and writes each tapped switch back to the server. AlarmAsyncTask does
 * both jobs. With no arguments it reads the member's profile; with a key and "Y" or "N" it stores
 * one setting. Either way, a 200 reply carries a row whose Y/N values set and enable every switch
 * in the switches map.
 */
package net.galrenix.www;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's notification settings: one switch per push or e-mail notification. Each tap is
 * sent to the server at once, and the switch shows what the server stored.
 */
public class MoreSettingAlarmActivity extends BaseActivity {

    /**
     * These are parallel arrays: PUSH_TITLES[i] labels PUSH_KEYS[i], so both need the same order
     * and length (11 each). The keys are also the fields read from the server's row.
     */
    private static final String[] PUSH_KEYS = {"obs_like_push_yn", "obs_comment_push_yn1", "obs_comment_push_yn2",
            "comment_like_push_yn", "obs_suggest_push_yn", "suggest_agree_push_yn", "suggest_choice_push_yn",
            "mission_notice_push_yn", "mission_talk_push_yn", "mission_join_push_yn", "user_follow_push_yn"};
    private static final String[] PUSH_TITLES = {"내 관찰에 공감하면", "내 관찰에 댓글이 달리면", "내가 댓글을 단 관찰에 댓글이 달리면",
            "내 댓글에 공감하면", "내 관찰에 이름제안이 달리면", "내 이름제안에 동의하면", "내 이름제안이 채택되면",
            "참여한 미션에 공지가 등록되면", "참여한 미션에 미션토크가 등록되면", "내 미션에 참여 신청이 오면", "나를 팔로우하면"};
    /**
     * The same pairing for e-mail settings, 5 each.
     */
    private static final String[] MAIL_KEYS = {"obs_comment_mail_yn", "obs_suggest_mail_yn", "suggest_choice_mail_yn",
            "mission_notice_mail_yn", "mission_create_mail_yn"};
    private static final String[] MAIL_TITLES = {"내 관찰에 댓글이 달리면", "내 관찰에 이름제안이 달리면", "내 이름제안이 채택되면",
            "참여한 미션에 공지가 등록되면", "새 미션이 만들어지면"};

    /**
     * The switch for each setting key, filled by addSection and updated by AlarmAsyncTask.
     */
    private final HashMap<String, SwitchCompat> switches = new HashMap<>();
    private String token = "";
    private String userSeq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting_alarm);

        token = CustomPreference.getInstance().userToken();
        userSeq = CustomPreference.getInstance().userSeq();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_more_setting_alarm);
        toolbar.setTitle("알림 설정");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        LinearLayout container = (LinearLayout) findViewById(R.id.layout_more_setting_alarm_list);
        addSection(container, "푸시 알림", PUSH_KEYS, PUSH_TITLES);
        addSection(container, "이메일 알림", MAIL_KEYS, MAIL_TITLES);

        new AlarmAsyncTask().execute();
    }

    private void addSection(LinearLayout container, String header, String[] keys, String[] titles) {
        // This is 16 dp in pixels, e.g. 32 px at density 2.0. The header gets half that at the
        // bottom, and rows get half at top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView tvHeader = new TextView(this);
        tvHeader.setText(header);
        tvHeader.setTextColor(0xFF757575);
        tvHeader.setPadding(padding, padding, padding, padding / 2);
        container.addView(tvHeader);

        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            SwitchCompat switchCompat = new SwitchCompat(this);
            switchCompat.setText(titles[i]);
            switchCompat.setTextColor(0xFF212121);
            switchCompat.setPadding(padding, padding / 2, padding, padding / 2);
            // Switches stay disabled until a 200 reply sets them from the server, so nothing can
            // be sent before the stored state is known.
            switchCompat.setEnabled(false);
            // 사용자가 누를 때만 서버에 저장한다
            switchCompat.setOnClickListener(v -> new AlarmAsyncTask().execute(key, ((SwitchCompat) v).isChecked() ? "Y" : "N"));
            container.addView(switchCompat);
            switches.put(key, switchCompat);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * With no parameters it loads the member's settings; with (key, "Y"/"N") it stores one.
     */
    private class AlarmAsyncTask extends AsyncTask<String, String, String> {
        /**
         * The first object of a 200 reply, read for every key. It stays null on failure.
         */
        JSONObject row;
        String key;
        String yn;
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            row = null;
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... args) {
            String result;
            if (args.length == 0) {
                // Loading reads the member's profile by userSeq, and that reply wraps the rows in
                // a "result" array; a store replies with the array itself, which the parse below
                // handles.
                result = JSONParser.getUserProfileDetail("https://www.service.example/api/v1/users/", userSeq);
            } else {
                key = args[0];
                yn = args[1];
                result = JSONParser.updateUserSetting("https://www.service.example/api/v1/users/alarm", token, args[0], args[1]);
            }

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    if (data[0].equals("200")) {
                        JSONArray jArray = args.length == 0 ? new JSONObject(data[1]).getJSONArray("result") : new JSONArray(data[1]);
                        row = jArray.getJSONObject(0);
                    } else {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable body counts as no reply.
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

            // A setting the server did not store goes back to its previous state.
            if (!result.equals("200") && key != null) {
                // The revert uses the value that was sent: a failed "Y" unchecks the switch, and a
                // failed "N" checks it again. Load tasks have no key and skip this.
                switches.get(key).setChecked(!"Y".equals(yn));
            }
            if (result.equals("200")) {
                for (String key : switches.keySet()) {
                    // A key missing from the row reads as "" and shows as off. A load or a store
                    // can enable the switches, while a failed load leaves every switch disabled.
                    switches.get(key).setChecked("Y".equals(row.optString(key)));
                    switches.get(key).setEnabled(true);
                }
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(message, description);
            }
        }
    }
}

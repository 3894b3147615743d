/*
 * Registers the device for push delivery when the service starts: it fetches the Firebase instance
 * token, stores it in CustomPreference under "deviceToken", then posts it with the stored user_seq
 * to the push server and keeps the endpointArn and subscriptionArn returned on success. On Android
 * O and later it first creates the "galrenix" notification channel that
 * NatureFirebaseMessagingService posts to. The work runs in two chained AsyncTasks, the second
 * started from the background thread of the first.
 */
package net.galrenix.www.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;

import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMTokenService extends Service {
    FirebaseInstanceId fcm;
    @Override
    public void onCreate() {
        super.onCreate();
        fcm =FirebaseInstanceId.getInstance();
        Log.i("GCMTokenService", "onCreate is called");
        customPreference = CustomPreference.getInstance();
        gcm = GoogleCloudMessaging.getInstance(getBaseContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The id "galrenix" must match the channel id passed to Notification.Builder in
            // NatureFirebaseMessagingService; on O and later a notification that names a missing
            // channel is not shown.
            NotificationChannel mChannel = new NotificationChannel("galrenix", "galrenix", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(getResources().getColor(R.color.colorPrimary));
            mChannel.enableVibration(true);
            // Pattern {1, 1000} means wait 1 ms, then vibrate for 1000 ms.
            mChannel.setVibrationPattern(new long[]{1, 1000});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(mChannel);
        }


        // Called last because its background task reads fcm and customPreference, which must
        // already be assigned above.
        register();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private CustomPreference customPreference;
    private GoogleCloudMessaging gcm;

    private void register() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String registrationId = fcm.getToken();
                Log.i("GCMTokenService", "registrationId : " + registrationId);
                // Must come before the send task below, which reads "deviceToken" back from
                // preferences instead of taking it as a parameter.
                customPreference.put("deviceToken", registrationId);
                // THREAD_POOL_EXECUTOR lets the send start at once instead of queueing on the
                // default serial executor behind this still-running task.
                new TokenSendAsyncTask().executeOnExecutor(THREAD_POOL_EXECUTOR);
                return true;
            }
        }.execute(null, null, null);
    }

    private class TokenSendAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s.equals("200")) {

            }else if(s.equals("400")) {

            }else{

            }


        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            // Both values come from preferences with "" as the default, so an empty user_seq is
            // sent when none is stored.
            result = JSONParser.sendToken("http://push-server.example:5325/aws/devices", customPreference.getValue("user_seq", ""), customPreference.getValue("deviceToken", ""));
            if(!result.equals("")) {
                // response is "<status code>@!<body>"
                String res[] = result.split("@!", -1);
                // The -1 limit keeps a trailing empty body, so "200@!" splits into "200" and "",
                // and new JSONObject("") then throws a JSONException that the catch below absorbs.
                result = res[0];
                String responseData = res[1];
                if(result.equals("200")) { //성공
                    try {
                        JSONObject root = new JSONObject(responseData);
                        JSONObject resultObj = root.getJSONObject("result");
                        if(resultObj != null) {
                            // If subscriptionArn is absent, getString throws after endpointArn has
                            // already been stored, so only that one value is updated.
                            customPreference.put("endpointArn", resultObj.getString("endpointArn"));
                            customPreference.put("subscriptionArn", resultObj.getString("subscriptionArn"));
                        }
                    } catch (JSONException e) {

                    }
                }else {  //실패

                }
            }else {
                // An empty reply becomes this marker, which matches neither status check in
                // onPostExecute.
                result = "servernotresponser";
            }
            return result;
        }
    }
}

/*
 * Turns incoming Firebase data messages into system notifications while a user token is stored.
 * The JSON in the "payload" entry becomes a Payload; one with no user_seq but a notice_seq is
 * handled as a notice, anything else as a message shown only when its user_seq equals the stored
 * one. Both paths skip a push whose id matches the last one saved under KEY_GLOBAL_PUSH_SEQ, then
 * post a notification that opens MainActivity with the Payload attached and broadcast a badge
 * count.
 */
package net.galrenix.www.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Date;

import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.SplashActivity;
import net.galrenix.www.common.CustomPreference;

public class NatureFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            if(!CustomPreference.getInstance().userToken().equals("")) {
                String result = (String) remoteMessage.getData().get("payload");
                Gson gson = new Gson();
                // Payload has no no-argument constructor, so Gson allocates it without running the
                // field initializers; a key missing from the JSON leaves its field null rather
                // than "", which the null checks below depend on.
                Payload push = gson.fromJson(result, Payload.class);
                if (push.user_seq == null && push.notice_seq != null) {  // 공지사항
                    String lastSeq = CustomPreference.getInstance().getValue(KEY_GLOBAL_PUSH_SEQ, "");
                    // After notice_seq "17" is shown and stored, a repeat carrying "17" is dropped
                    // while "18" is shown.
                    if (!lastSeq.equals(push.notice_seq)) {
                        CustomPreference.getInstance().put(KEY_GLOBAL_PUSH_SEQ, push.notice_seq);
                        sendNotification(push, (String) remoteMessage.getData().get("alert"));
                        // The badge count arrives as text and is parsed only after the
                        // notification has been posted.
                        int badge = Integer.parseInt((String) remoteMessage.getData().get("badge"));
                        setBadge(getApplicationContext(), badge);
                    }
                } else {  // 메시지
                    if (push.user_seq.equals(CustomPreference.getInstance().userSeq())) {
                        String uuid = (String) remoteMessage.getData().get("uuid");
                        // Notices and messages share one key that holds only the latest id of
                        // either kind, so notice "17", then message uuid "a", then notice "17"
                        // again shows that notice twice.
                        String lastSeq = CustomPreference.getInstance().getValue(KEY_GLOBAL_PUSH_SEQ, "");
                        if (!lastSeq.equals(uuid)) {
                            CustomPreference.getInstance().put(KEY_GLOBAL_PUSH_SEQ, "" + uuid);
                            sendNotification(push, (String) remoteMessage.getData().get("alert"));
                            int badge = Integer.parseInt((String) remoteMessage.getData().get("badge"));
                            setBadge(getApplicationContext(), badge);
                        }
                    }
                }
            }
        }
    }

    private final String KEY_GLOBAL_PUSH_SEQ = "GlobalPushSeq";
    private String message;
    private void sendNotification(final Payload push, String alert) {
        final long now = new Date().getTime() / 1000;
        // Seconds since the epoch reduced modulo Integer.MAX_VALUE, so Integer.MAX_VALUE + 3
        // seconds gives id 3; two pushes in the same second share an id, and the later replaces
        // the earlier notification and its pending intent.
        int id = (int) (now % Integer.MAX_VALUE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity must read these exact literal keys; the Payload travels as a Parcelable
        // through its writeToParcel and CREATOR.
        intent.putExtra("MainActivity.KEY_PUSH", 4);
        intent.putExtra("MainActivity.KEY_PUSH_MSG", push);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets the pending intent fire only once, and using the per-second id as
        // request code keeps pending intents from different seconds apart.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder builder;
        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "galrenix");
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            builder = new Notification.Builder(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.drawable.ic_noti;
        } else {
            icon = R.drawable.ic_noti;
        }
        builder.setSmallIcon(icon);
        builder.setContentTitle("네이처링");
        builder.setContentText(alert);
        builder.setContentIntent(resultPendingIntent);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(new long[]{1, 1000});
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire(5000);
        mNotifyMgr.notify(id, builder.build());
        // The static listener lets a running MainActivity react at once; when none is registered
        // only the notification is posted.
        if (MainActivity.gcmListener != null) {
            MainActivity.gcmListener.onReceive();
        }
    }

    /**
     * Only a launcher that listens for BADGE_COUNT_UPDATE acts on this broadcast, which names
     * SplashActivity as the launcher entry; no result comes back.
     */
    public static void setBadge(Context context, int count) {
        String launcherClassName = SplashActivity.class.getName();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }
}

package net.galrenix.www.common;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Closes the activity on the second Back press made within two seconds of the first. The first
 * press only shows a hint.
 */
public class BackPressCloseHandler {
    private static final long CLOSE_INTERVAL = 2000;

    private final Activity activity;
    private long backKeyPressedTime = 0;
    private Toast toast;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // backKeyPressedTime starts at 0, so the very first press never closes.
        if (backKeyPressedTime == 0 || now > backKeyPressedTime + CLOSE_INTERVAL) {
            backKeyPressedTime = now;
            toast = Toast.makeText(activity, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        toast.cancel();
        activity.finish();
    }
}

// Stand-in for the vincent file picker's Util (com.vincent.filepicker, not served here): intent helpers.
package com.vincent.filepicker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Util {

    /** Whether some installed activity can handle the intent. */
    public static boolean detectIntent(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}

// Stand-in for GCM's GoogleCloudMessaging (com.google.android.gms:play-services-gcm, not served here): the one instance per app.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {
    private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return INSTANCE;
    }
}

package net.galrenix.www.common;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * The application. It keeps the application context for the classes that have none of their own
 * (CustomPreference, UpdateChecker) and starts the SDKs that the first screens use before any
 * screen has set them up.
 */
public class App extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // FirebaseApp reads google_app_id and the other values from the string resources.
        FirebaseApp.initializeApp(this);
        // SplashActivity's UpdateChecker logs out of Facebook before LoginActivity initialises it.
        FacebookSdk.sdkInitialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}

package net.galrenix.www.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;

/**
 * One-time migration step, checked against the version code stored in its own preference file.
 */
public class UpdateChecker {
    private static UpdateChecker instance = null;
    private final String PREF_NAME = "net.galrenix.www.pref.update";

    public UpdateChecker(){}

    public static UpdateChecker getInstance(){
        if(instance == null){
            instance = new UpdateChecker();
        }

        return instance;
    }

    public Context getContext() {
        return App.getAppContext();
    }

    public void checkUpdate() {
        // -1 means nothing is stored yet. It also counts as 104145 or lower, so it takes the reset
        // path.
        int lastVersionCode = getValue("lastAppVersionCode", -1);
        CommonUtil.myLog("lastVersionCode: "+ lastVersionCode + " / currentVersionCode "+ 104148);

        // Runs once per install state: after 104148 is written, later calls fail this check.
        // Stored codes up to 104145 lose all CustomPreference data and the Facebook login. Codes
        // 104146 and 104147 only have the code updated.
        if(lastVersionCode < 104148)  {
            if(lastVersionCode <= 104145) {
                CustomPreference.getInstance().clearPreference();
                LoginManager.getInstance().logOut();
            }
            put("lastAppVersionCode", 104148);
        }
    }

    public void put(String key, String value) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit(); // Storing data into SharedPreferences
        editor.putString(key, value);
        // apply() writes asynchronously. The new value can be read at once from the same
        // SharedPreferences.
        editor.apply();
    }

    public void put(String key, boolean value) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit(); // Storing data into SharedPreferences
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void put(String key, int value) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit(); // Storing data into SharedPreferences
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * If the key holds a value of another type, the read throws and the default is returned
     * instead.
     */
    public String getValue(String dataName, String defaultValue) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String StoredValue = defaultValue;
        try {
            // Now read value, no need to do this within a if statement - Return default value if it is not there
            StoredValue = pref.getString(dataName, defaultValue);
        } catch (Exception e) {
            // keep the default value
        }

        return StoredValue;
    }

    public int getValue(String dataName, int defaultValue) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int StoredValue = defaultValue;
        try {
            // Now read value, no need to do this within a if statement - Return default value if it is not there
            StoredValue = pref.getInt(dataName, defaultValue);
        } catch (Exception e) {
            // keep the default value
        }

        return StoredValue;
    }
    
    public boolean getValue(String dataName, boolean defaultValue) {
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean StoredValue = defaultValue;

        try {
            StoredValue = pref.getBoolean(dataName, defaultValue);
        } catch (Exception e) {
            // keep the default value
        }

        return StoredValue;
    }
}

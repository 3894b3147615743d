package net.galrenix.www.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session and settings: the login (token, user_seq, bAutoLogin, loginType), the push
 * device keys and the screen flags, in one preference file of the application.
 */
public class CustomPreference {
    private static CustomPreference instance = null;
    private final String PREF_NAME = "net.galrenix.www.pref";

    public CustomPreference(){}

    public static CustomPreference getInstance(){
        if(instance == null){
            instance = new CustomPreference();
        }

        return instance;
    }

    private SharedPreferences getPreferences() {
        return App.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void put(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * If the key holds a value of another type, the default is returned.
     */
    public String getValue(String dataName, String defaultValue) {
        String storedValue = defaultValue;
        try {
            storedValue = getPreferences().getString(dataName, defaultValue);
        } catch (Exception e) {
            // keep the default value
        }

        return storedValue;
    }

    public boolean getValue(String dataName, boolean defaultValue) {
        boolean storedValue = defaultValue;
        try {
            storedValue = getPreferences().getBoolean(dataName, defaultValue);
        } catch (Exception e) {
            // keep the default value
        }

        return storedValue;
    }

    /**
     * The login token, or "" when nobody is logged in.
     */
    public String userToken() {
        return getValue("token", "");
    }

    /**
     * The logged-in user's seq, or "" when nobody is logged in.
     */
    public String userSeq() {
        return getValue("user_seq", "");
    }

    /**
     * Removes every stored value: the login and all settings.
     */
    public void clearPreference() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.apply();
    }
}

package net.galrenix.www.common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values kept in memory for as long as the app process lives: the search filters of
 * SearchPrefHelper and the mission items being entered on the upload screen. Nothing is written to
 * storage, so a new process starts empty.
 */
public class VolatilePreference {
    private static VolatilePreference instance = null;
    private final HashMap<String, Object> values = new HashMap<>();

    public static VolatilePreference on() {
        if (instance == null) {
            instance = new VolatilePreference();
        }

        return instance;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, boolean value) {
        values.put(key, value);
    }

    /**
     * Throws ClassCastException if the key holds a value of another type.
     */
    public String getValue(String key, String defaultValue) {
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        return (String) values.get(key);
    }

    public boolean getValue(String key, boolean defaultValue) {
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        return (Boolean) values.get(key);
    }

    /**
     * Stores a copy, so later changes to the caller's list are not kept.
     */
    public void putArray(String key, ArrayList<String> value) {
        values.put(key, new ArrayList<>(value));
    }

    /**
     * The stored list, or an empty list when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> getArray(String key) {
        if (!values.containsKey(key)) {
            return new ArrayList<>();
        }
        return (ArrayList<String>) values.get(key);
    }

    public void removePreference(String key) {
        values.remove(key);
    }

    public void clearPreference() {
        values.clear();
    }
}

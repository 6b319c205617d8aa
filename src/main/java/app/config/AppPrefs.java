/*
 * Wraps SpHelper so every read and write goes to one preference file, using the application
 * instance as context. Callers pass only a key. The application must be created before any call,
 * because getContext reads UVBaseApplication.instance.
 */
package app.config;

import android.content.Context;

import app.storage.SpHelper;

import com.daldenia.component.app.UVBaseApplication;

public class AppPrefs {

    /**
     * UserSession and other callers share this file, so changing the name leaves every value
     * stored so far unread.
     */
    private static final String PREFS_FILE_NAME = "tlr_preference_app_file";

    public static Context getContext() {
        return UVBaseApplication.instance;
    }

    public static String getString(String key) {
        // A missing string key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defVal) {
        return SpHelper.getString(getContext(), PREFS_FILE_NAME, key, defVal);
    }

    public static void putString(String key, String val) {
        SpHelper.putString(getContext(), PREFS_FILE_NAME, key, val);
    }

    public static int getInt(String key , int defVal){
        return SpHelper.getInt(getContext(), PREFS_FILE_NAME, key, defVal);
    }

    public static void putInt(String key , int value){
        SpHelper.putInt(getContext(), PREFS_FILE_NAME, key, value);
    }

    public static long getLong(String key) {
        // A missing long key reads as 0.
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defVal) {
        return SpHelper.getLong(getContext(), PREFS_FILE_NAME, key, defVal);
    }

    public static void putLong(String key, long val) {
        SpHelper.putLong(getContext(), PREFS_FILE_NAME, key, val);
    }

    public static void remove(String key){
        SpHelper.remove(getContext(), PREFS_FILE_NAME, key);
    }

    public static boolean contains(String key){
       return SpHelper.contains(getContext(), PREFS_FILE_NAME, key);
    }

}

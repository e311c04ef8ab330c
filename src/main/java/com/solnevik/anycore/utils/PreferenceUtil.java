/*
 * Every getter and setter opens the same private SharedPreferences file, so a key written with one
 * Context of the app is read back with any other. Getters fall back to 0, null or false when the
 * key is missing, so a stored default cannot be told apart from an absent key.
 */
package com.solnevik.anycore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The channel's values kept on the device, all in one preferences file.
 */
public class PreferenceUtil {
    private static final String NAME = "anysdk";

    private static SharedPreferences preferences(Context context) {
        // Called on each access; Android keeps one SharedPreferences object per file name in the
        // process, so repeated calls share the same in-memory values.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background but updates the in-memory values at once, so an
        // immediate get sees the new value; the same holds for the other put methods.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Null when unset, as the tests' pref helper relies on.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}

package com.flyup.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own key-value settings, kept in the "flyup_preference" SharedPreferences of the
 * application's context.
 */
public class PreferenceUtil {

    private static final String NAME = "flyup_preference";

    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /** The long saved under key, or 0 when none is. */
    public static long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /** The boolean saved under key, or false when none is. */
    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    /** Adds delta to the int saved under key, which counts as 0 when none is. */
    public static synchronized void increment(String key, int delta) {
        SharedPreferences preferences = preferences();
        preferences.edit().putInt(key, preferences.getInt(key, 0) + delta).apply();
    }
}

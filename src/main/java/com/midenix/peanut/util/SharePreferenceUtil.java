package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * Named values the screens keep between starts.
 */
public class SharePreferenceUtil {

    private static final String NAME = "peanut_share";

    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}

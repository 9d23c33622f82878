/*
 * Stores and reads string values in one private preferences file and formats the current time; a
 * key never set reads back as the empty string, which callers test with length() == 0.
 */
package com.yy.analytics.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Storage and time helpers of the analytics agent.
 */
public class CommonUtil {

    private static final String PREFS = "ums_agent";

    public static String getPrefString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

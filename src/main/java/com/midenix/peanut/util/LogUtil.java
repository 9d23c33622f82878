package com.midenix.peanut.util;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** An error under the app's own tag. */
    public static void e(String msg) {
        Log.e("peanut", String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /** Logs a caught exception with its stack. */
    public static void e(Throwable throwable) {
        Log.e("peanut", String.valueOf(throwable), throwable);
    }
}

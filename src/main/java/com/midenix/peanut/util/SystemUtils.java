package com.midenix.peanut.util;

import android.content.Context;

/**
 * Sizes of the device's screen.
 */
public class SystemUtils {

    /** dp in pixels on this screen, rounded; 10dp at density 2 is 20px. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

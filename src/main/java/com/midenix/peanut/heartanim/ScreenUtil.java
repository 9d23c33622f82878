/*
 * Reads the display's height in pixels from the context's resources.
 */
package com.midenix.peanut.heartanim;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size.
 */
public class ScreenUtil {

    public static int getScreenHeightInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}

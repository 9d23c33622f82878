package com.midenix.peanut.util;

import android.content.Context;

/**
 * Counts taps on named buttons for analytics.
 */
public class UmsAgentUtil {

    public static void onClick(Context context, String event) {
        UmsAgentManager.event(event);
    }
}

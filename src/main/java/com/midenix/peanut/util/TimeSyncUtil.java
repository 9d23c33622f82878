/*
 * Keeps the offset between server time and the device clock in preferences; corretcServerTime adds
 * it, so syncServerTime must run first.
 */
package com.midenix.peanut.util;

import com.flyup.common.utils.PreferenceUtil;

public class TimeSyncUtil {
    private static final String KEY_DIFF_TIME = "KEY_DIFF_TIME";

    public static void syncServerTime(long serverTime) {
        // A server time of zero or less is ignored, which keeps the last stored offset.
        if (serverTime > 0) {
            PreferenceUtil.saveLong(KEY_DIFF_TIME, serverTime - System.currentTimeMillis());
        }
    }

    public static long corretcServerTime(long currentTimestamp) {
        long diffTime = PreferenceUtil.getLong(KEY_DIFF_TIME);
        return currentTimestamp + diffTime;
    }
}

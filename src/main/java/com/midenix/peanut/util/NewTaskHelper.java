package com.midenix.peanut.util;

/**
 * Whether the user has a new task waiting, shown as a red point in the own space.
 */
public class NewTaskHelper {

    private static final String KEY_NEW_TASK = "KEY_NEW_TASK";

    public static boolean getFlag() {
        return SharePreferenceUtil.getBoolean(KEY_NEW_TASK, false);
    }
}

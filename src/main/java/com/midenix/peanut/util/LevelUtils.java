package com.midenix.peanut.util;

/**
 * The level a user's space shows ("Lv" and the number).
 */
public class LevelUtils {

    /** The user's level as shown: levels count from 1, a man's as a woman's. */
    public static int getLevel(int level, boolean isMan) {
        return Math.max(level, 1);
    }
}

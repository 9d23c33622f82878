package com.midenix.peanut.util;

/**
 * Numbers read from the text the server sends.
 */
public class NumberUtils {

    /** The number in the text; 0 when it holds none. */
    public static long valueOf(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

package com.midenix.peanut.util;

/**
 * String checks of the app.
 */
public class StringUtil {

    /** True for null, blank text and the literal "null". */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }
}

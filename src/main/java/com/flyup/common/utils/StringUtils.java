package com.flyup.common.utils;

/**
 * String checks of the library.
 */
public class StringUtils {

    /** True for null, "" and the literal "null". */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }
}

package com.flyup.common.utils;

/**
 * String checks of the library.
 */
public class StringUtils {

    /** True for null, "" and the literal "null". */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * The text without its emoji: characters outside the Basic Multilingual Plane, and the
     * symbols, dingbats and variation selectors of it that phones draw as emoji.
     */
    public static String emojiFilte(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            boolean emoji = c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF) || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D;
            if (!emoji) {
                kept.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        return kept.toString();
    }
}

package com.midenix.peanut.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.flyup.common.utils.UIUtils;

/**
 * String checks of the app.
 */
public class StringUtil {

    /** True for null, blank text and the literal "null". */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /** True for an http or https address. */
    public static boolean isUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }

    /** text with the characters from start to end (exclusive) in the colour colorRes. */
    public static SpannableString getFontText(String text, int start, int end, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorRes)), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text without emoji: characters beyond the basic plane, the symbol and dingbat blocks, and
     * emoji joiners and selectors.
     */
    public static String emojiFilte(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder kept = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            boolean emoji = codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || codePoint == 0x200D || codePoint == 0xFE0F;
            if (!emoji) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return kept.toString();
    }
}

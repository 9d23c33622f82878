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

    /** text with the characters from start to end (exclusive) in the colour colorRes. */
    public static SpannableString getFontText(String text, int start, int end, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorRes)), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}

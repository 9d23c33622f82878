package com.midenix.peanut.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and key them.
 */
public class TimeUtil {

    /** Today as yyyyMMdd, to key things done once a day. */
    public static String getRoughDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}

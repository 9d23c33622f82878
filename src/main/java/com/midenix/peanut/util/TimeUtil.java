package com.midenix.peanut.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and key them.
 */
public class TimeUtil {

    /** A day as the screens show it, and as birthdays are sent. */
    private static final String ROUGH_DATE = "yyyy-MM-dd";

    /** Today as getRoughDate(long) gives it, to key things done once a day. */
    public static String getRoughDate() {
        return getRoughDate(System.currentTimeMillis());
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String getRoughDate(long time) {
        return new SimpleDateFormat(ROUGH_DATE, Locale.US).format(new Date(time));
    }

    /** The time at the start of a yyyy-MM-dd day; 0 for other text. */
    public static long parseRoughDate(String date) {
        try {
            return new SimpleDateFormat(ROUGH_DATE, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** How long ago a user was active: 刚刚, N分钟前, N小时前 or N天前. */
    public static String activeTime3(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** How long ago a user was last active, as activeTime3 says it; empty when it is not known (0). */
    public static String activeTime(long time) {
        return time <= 0 ? "" : activeTime3(time) + "活跃";
    }

    /** When something happened: 刚刚, N分钟前, HH:mm today, else MM-dd. */
    public static String whatTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        }
        String pattern = getRoughDate().equals(getRoughDate(time)) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}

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

    /** Time left as mm:ss, or HH:mm:ss from an hour on. */
    public static String getCountDownTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        String minutesSeconds = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        return hours > 0 ? String.format(Locale.US, "%02d:", hours) + minutesSeconds : minutesSeconds;
    }

    /** When a dynamic was published, as its detail page says it: whatTime, with 天前 for older days of the last week. */
    public static String activeTime2(long time) {
        long days = (System.currentTimeMillis() - time) / (24 * 60 * 60000L);
        return days >= 1 && days < 7 ? days + "天前" : whatTime(time);
    }

    /** The day of a dynamic in a list of them: 今天, 昨天, else MM-dd. */
    public static String dynamicTimeFormat(long time) {
        if (isOneDay(time, System.currentTimeMillis())) {
            return "今天";
        } else if (isOneDay(time, System.currentTimeMillis() - 24 * 60 * 60000L)) {
            return "昨天";
        }
        return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(time));
    }

    /** Whether the two times fall on the same day. */
    public static boolean isOneDay(long time1, long time2) {
        return getRoughDate(time1).equals(getRoughDate(time2));
    }

    /** A length of time in milliseconds as mm:ss. */
    public static String formatTimer(long time) {
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** True once at least minutes minutes have passed since lastTime (milliseconds). */
    public static boolean canUpdate(long lastTime, int minutes) {
        return System.currentTimeMillis() - lastTime >= minutes * 60 * 1000L;
    }

    /** The seconds as hh:mm:ss, e.g. 3725 is "01:02:05". */
    public static String formatHour(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** When a visit happened: 刚刚, N分钟前, N小时前, 昨天, else MM-dd. */
    public static String whatTimeNew(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (getRoughDate().equals(getRoughDate(time))) {
            return minutes / 60 + "小时前";
        } else if (getRoughDate().equals(getRoughDate(time + 24 * 3600 * 1000L))) {
            return "昨天";
        }
        return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(time));
    }

    /** A chat's time header: HH:mm today, else MM-dd HH:mm, or yyyy-MM-dd HH:mm in another year. */
    public static String getFormatDate(long time) {
        String pattern = getRoughDate().equals(getRoughDate(time)) ? "HH:mm"
                : new SimpleDateFormat("yyyy", Locale.US).format(new Date()).equals(new SimpleDateFormat("yyyy", Locale.US).format(new Date(time)))
                ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** Whether a chat shows a time header over a message of curTime: five minutes after the last one (preTime). */
    public static boolean isShowTime(long preTime, long curTime) {
        return curTime - preTime >= 5 * 60 * 1000L;
    }

    /** When something happened, in a sentence of the inbox: as activeTime3 says it. */
    public static String whatTime2(long time) {
        return activeTime3(time);
    }
}

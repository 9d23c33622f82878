package com.flyup.common.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Named stopwatch marks. star sets a mark under a tag; elapse returns the milliseconds since that
 * tag's mark and sets the mark anew, so each call measures the time since the previous one.
 */
public class TimeStamper {

    private static final Map<String, Long> marks = new HashMap<>();

    /** Sets the mark of tag to now. */
    public static synchronized void star(String tag) {
        marks.put(tag, SystemClock.elapsedRealtime());
    }

    /**
     * Milliseconds since the mark of tag, which is then set to now. A tag without a mark yet gives
     * Long.MAX_VALUE, as if its mark lay infinitely far back.
     */
    public static synchronized long elapse(String tag) {
        long now = SystemClock.elapsedRealtime();
        Long mark = marks.put(tag, now);
        return mark == null ? Long.MAX_VALUE : now - mark;
    }
}

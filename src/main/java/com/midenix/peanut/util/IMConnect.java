package com.midenix.peanut.util;

import android.util.SparseIntArray;

/**
 * The app's connection for pushed messages, as far as the screens use it: the counts of the
 * notifications of each kind (3 the chats') that wait to be shown.
 */
public class IMConnect {

    private static final SparseIntArray notiCounts = new SparseIntArray();

    /** Keeps how many notifications of the kind wait. */
    public static synchronized void setNotiCount(int type, int count) {
        notiCounts.put(type, count);
    }
}

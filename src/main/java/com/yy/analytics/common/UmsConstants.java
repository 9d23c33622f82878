package com.yy.analytics.common;

/**
 * Settings and shared state of the analytics agent.
 */
public class UmsConstants {

    /** Logs each start and stop of an activity with the foreground state. */
    public static final boolean UMS_DEBUG = false;

    /** How many activities are started now; 0 means the app is in the background. */
    private static int runBackgoundFlag = 0;

    public static synchronized int getRunBackgoundFlag() {
        return runBackgoundFlag;
    }

    public static synchronized void setRunBackgoundFlag(int flag) {
        runBackgoundFlag = flag;
    }
}

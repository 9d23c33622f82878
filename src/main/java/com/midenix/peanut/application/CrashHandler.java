package com.midenix.peanut.application;

import android.content.Context;

import com.yy.analytics.UmsAgent;

/**
 * Installed as the process-wide default handler by init; crashes are reported through UmsAgent.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final static String logTag = CrashHandler.class.getSimpleName();

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Keeps the previous default handler so crashes this class does not report can still reach
        // it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The previous handler always runs after reporting, so the process ends as it would
        // without this class. A second init keeps this class as its own previous handler, which
        // is skipped.
        handleException(throwable);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Uses the context stored by init, so init must run before any crash.
        UmsAgent.reportError(context,throwable);
        return true;
    }
}

package com.flyup.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app, over the support library's LocalBroadcastManager on the application's
 * context.
 */
public class BroadCastManager {

    private static BroadCastManager instance;

    private final LocalBroadcastManager localManager;

    private BroadCastManager() {
        localManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
    }

    public static synchronized BroadCastManager getInstance() {
        if (instance == null) {
            instance = new BroadCastManager();
        }
        return instance;
    }

    /** Has receiver called on the main thread for every local broadcast of the action. */
    public void registerLocalReceiver(String action, BroadcastReceiver receiver) {
        localManager.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Registers receiver on context for the filter's system-wide broadcasts, not exported from
     * Android 13, so broadcasts from other apps stay out of it.
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Stops calls to a receiver given to registerLocalReceiver; call it before its screen is destroyed. */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        localManager.unregisterReceiver(receiver);
    }
}

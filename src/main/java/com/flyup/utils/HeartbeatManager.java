package com.flyup.utils;

import com.flyup.common.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests repeated on the main thread's handler, each kept under a name. removeRequest cancels the
 * one under a name; a screen calls it with its tag when it goes away.
 */
public class HeartbeatManager {

    private static HeartbeatManager instance;

    private final Map<String, Runnable> requests = new HashMap<>();

    private HeartbeatManager() {
    }

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) {
            instance = new HeartbeatManager();
        }
        return instance;
    }

    /** Cancels the request kept under name and forgets it; nothing happens when there is none. */
    public synchronized void removeRequest(String name) {
        Runnable request = requests.remove(name);
        if (request != null) {
            UIUtils.getHandler().removeCallbacks(request);
        }
    }
}

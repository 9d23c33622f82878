package com.midenix.peanut.util;

import android.content.Context;

/**
 * The pictures on the device that the picture choosers offer.
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;

    private final Context context;

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LocalImageHelper(context.getApplicationContext());
        }
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }
}

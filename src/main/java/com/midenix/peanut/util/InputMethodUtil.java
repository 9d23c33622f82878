/*
 * Hides the soft keyboard through the system input method manager, using any view of the window.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class InputMethodUtil {

    /**
     * Hides the keyboard that view's window shows.
     */
    public static void hide(Context context, View view) {
        // A null context or view does nothing instead of failing.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

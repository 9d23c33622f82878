/*
 * Hides the soft keyboard from the window an edit text is attached to, through the system's input
 * method service.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public class KeyBoardUtil {

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service, the keyboard stays as it is.
        if (manager != null) {
            // Flag 0 hides the keyboard however it was shown.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

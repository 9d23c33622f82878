package com.flyup.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen of the app: an AppCompat activity.
 */
public class LibraryActivity extends AppCompatActivity {

    /** Closes the screen in the way type names; a screen that has several ways names them. */
    public void finish(int type) {
        finish();
    }
}

package com.flyup.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen of the app: an AppCompat activity.
 */
public class LibraryActivity extends AppCompatActivity {
}

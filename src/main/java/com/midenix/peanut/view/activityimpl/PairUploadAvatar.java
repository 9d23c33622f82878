/*
 * Activity that runs only the base activity setup and sets no layout.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;

public class PairUploadAvatar extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

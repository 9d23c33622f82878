package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.midenix.peanut.R;

/**
 * Shows one fragment full screen: the one whose class name is the extra KEY_FRAGMENT, with the
 * screen's extras as its arguments.
 */
public class FragContainerActivity extends BaseActivity {

    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_container);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(KEY_FRAGMENT),
                    getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }

    /** Closes the screen, for the fragment it shows. */
    public void finishSelf() {
        finish();
    }
}

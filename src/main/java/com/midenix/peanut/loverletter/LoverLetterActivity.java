/*
 * Hosts one LoverLetterFragmentReplace in fragment_container, passing the launching intent's
 * init_count extra as the fragment argument, and closes with a bottom exit animation.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.BaseActivity;

public class LoverLetterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loverletter);

        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the existing fragment, so adding another
            // here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            LoverLetterFragmentReplace fragment = new LoverLetterFragmentReplace();
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = new Bundle();
                // A missing extra yields 0.
                int count = intent.getIntExtra("init_count", 0);
                bundle.putInt("init_count", count);
                fragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() to replace the default close transition: no enter animation,
        // and a bottom exit for this activity.
        overridePendingTransition(0, R.anim.activity_bottom_exit);
    }
}

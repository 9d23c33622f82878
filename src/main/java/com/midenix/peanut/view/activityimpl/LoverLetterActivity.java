/*
 * Hosts a LoverLetterFragmentReplace in the fragment container and closes with a bottom exit
 * animation.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;

import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.LoverLetterFragmentReplace;

public class LoverLetterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        setContentView(R.layout.activity_loverletter);
        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding another
            // would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            LoverLetterFragmentReplace lover = new LoverLetterFragmentReplace();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, lover).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_exit);
    }
}

/*
 * Hosts AttentFragment in the shared fragment container layout and adds it only on a fresh start.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;

import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.AttentFragment;

/**
 * The users the signed-in user follows: the screen of AttentFragment.
 */
public class AttentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_container);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, new AttentFragment()).commit();
        }
    }
}

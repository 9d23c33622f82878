package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;

import com.midenix.peanut.view.fragmentimpl.PengFragment;

/**
 * The 碰碰 game of the user's room: hosts PengFragment, which plays its three rounds with the first
 * user in the room.
 */
public class PengActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PengFragment fragment = new PengFragment();
        fragment.setActivity(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}

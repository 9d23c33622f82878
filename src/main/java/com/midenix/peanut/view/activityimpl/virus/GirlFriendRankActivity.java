package com.midenix.peanut.view.activityimpl.virus;

import android.os.Bundle;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.fragmentimpl.virus.RankGfFragment;

/**
 * The girlfriend-group ranks (RankGfFragment) on a screen of their own; its pages write the
 * woman's places into its header. Nothing in the app opens it yet.
 */
public class GirlFriendRankActivity extends BaseActivity {

    public RankGfFragment rankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        rankFragment = new RankGfFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rank_content, rankFragment).commitNow();
    }
}

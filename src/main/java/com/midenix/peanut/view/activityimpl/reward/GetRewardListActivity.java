/*
 * Starts the countdown from KEY_REMAIN_TIME, which is 0 if the extra is missing. Reads once from
 * RewardDao the stored answers for KEY_GUID with read state "2", and pages them with a
 * FragmentPagerAdapter, one RewardContentFragment per answer. The list is final so the adapter's
 * anonymous methods can read it. The page count therefore stays at the size the list had when
 * onCreate ran.
 */
package com.midenix.peanut.view.activityimpl.reward;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.dao.RewardDao;
import com.midenix.peanut.model.bean.HiBoyPush;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.fragmentimpl.reward.RewardContentFragment;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.countdown.CountdownView;

import java.util.List;

/**
 * The answers that arrived for a man's reward (KEY_GUID), one page each (RewardContentFragment),
 * under the time the reward still runs (KEY_REMAIN_TIME, milliseconds).
 */
public class GetRewardListActivity extends BaseActivity implements RewardContentFragment.OnFragmentInteractionListener {

    public static final String KEY_GUID = "KEY_GUID";
    public static final String KEY_REMAIN_TIME = "KEY_REMAIN_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_reward_list);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((CountdownView) findViewById(R.id.txt_timer)).start(getIntent().getLongExtra(KEY_REMAIN_TIME, 0));
        // The "2" is passed to RewardDao as it stands; it selects which stored answers are shown.
        final List<HiBoyPush> answers = RewardDao.findRewardsByReadState(this, "2", getIntent().getStringExtra(KEY_GUID));
        ((ViewPager) findViewById(R.id.reward_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its answer along with the "reward_list" tag.
                return RewardContentFragment.newInstance(answers.get(position), "reward_list");
            }

            @Override
            public int getCount() {
                // An empty list gives the pager no pages.
                return answers.size();
            }
        });
    }

    /**
     * The fragment requires this listener, but the activity does nothing with the call.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}

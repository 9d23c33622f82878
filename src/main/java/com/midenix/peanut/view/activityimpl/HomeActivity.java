package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.GetUserNotityResponse;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.fragmentimpl.FindFragment;
import com.midenix.peanut.view.fragmentimpl.FindFragmentLasq;
import com.midenix.peanut.view.fragmentimpl.HomeFragment2;
import com.midenix.peanut.view.fragmentimpl.HomeLasqFragment;
import com.midenix.peanut.view.fragmentimpl.MySpaceFragment;
import com.midenix.peanut.view.fragmentimpl.PraiseNotiNewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.midenix.peanut.view.fragmentimpl.PairFragment;

/**
 * The app's main screen: five tabs (home, discover, pair, messages, me) under a bottom bar with
 * their badges (the message tab's is asked for when home opens); the Yuanquan variant has its own home and discover tabs. IntentUtils.startHome(n) opens tab n. A user who has just registered is first led
 * through the end of registration (topics, greetings), once; a user's first visit of a day opens
 * the login guide of users to follow, which for a man ends in the daily check-in.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, IPraiseNotiNewView {

    /** Set when an account is registered, cleared when its registration end has been shown. */
    public static final String KEY_NEED_REGIST_COMPLETE = "KEY_NEED_REGIST_COMPLETE";
    /** The tab to open, 1 to 5. */
    public static final String KEY_TAB = "KEY_TAB";
    private static final int[] TAB_IDS = {R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5};

    /** Whether the city page of the home tab has been seen in this run. */
    public static boolean cityFraghadShow = false;

    /** The home tab's fragment. */
    public Fragment mFragment1;
    private final Fragment[] tabs = new Fragment[5];
    private int selected = -1;
    /** Asks for the notifications that the message tab's badge counts (onRefreshBottleNoti). */
    private final PraiseNotiNewPresenter notifications = new PraiseNotiNewPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        setSelect(getIntent().getIntExtra(KEY_TAB, 1));
        notifications.getNewNoti(0);
        String key = KEY_NEED_REGIST_COMPLETE + UserPreference.getUserId();
        String todaysVisit = "isFristToHome" + TimeUtil.getRoughDate() + UserPreference.getUserId();
        if (SharePreferenceUtil.getBoolean(key, false)) {
            SharePreferenceUtil.saveBoolean(key, false);
            startActivity(new Intent(this, RegistCompleteActivity.class));
        } else if (!SharePreferenceUtil.getBoolean(todaysVisit, false)) {
            SharePreferenceUtil.saveBoolean(todaysVisit, true);
            startActivity(new Intent(this, TodayFateActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(KEY_TAB)) {
            setSelect(intent.getIntExtra(KEY_TAB, 1));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                setSelect(i + 1);
            }
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                mFragment1 = ToolsUtil.isYuanquan() ? new HomeLasqFragment() : new HomeFragment2();
                return mFragment1;
            case 1:
                return ToolsUtil.isYuanquan() ? new FindFragmentLasq() : new FindFragment();
            case 2:
                return new PairFragment();
            case 3:
                return new PraiseNotiNewFragment();
            case 4:
                return new MySpaceFragment();
            default:
                // setSelect keeps the index within the five tabs.
                return new Fragment();
        }
    }

    /** Shows tab n (1 to 5); any other number shows the home tab. */
    public void setSelect(int tab) {
        int index = tab >= 1 && tab <= 5 ? tab - 1 : 0;
        if (index == selected) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (selected >= 0) {
            transaction.hide(tabs[selected]);
            findViewById(TAB_IDS[selected]).setSelected(false);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.home_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
        findViewById(TAB_IDS[index]).setSelected(true);
        selected = index;
    }

    /** The me tab's fragment. */
    public Fragment getMyFragment() {
        return tabs[4];
    }

    private void setBadge(int badgeId, int count) {
        TextView badge = (TextView) findViewById(badgeId);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The pair list's rows, its header of the times left among them: the rounds, on the pair tab. */
    public void refreshPairCount(int count) {
        setBadge(R.id.home_tab3_badge, Math.max(count - 1, 0));
    }

    /** Unread messages, on the message tab. */
    public void setMessageNotifyCount(int count) {
        setBadge(R.id.home_tab4_badge, count);
    }

    /** The notifications just loaded for the message tab: its badge counts the unread ones of every group. */
    public void onRefreshBottleNoti(GetUserNotityResponse response) {
        int unread = 0;
        for (List<UserNotifyView> group : Arrays.asList(response.group1, response.group2, response.group3, response.group4, response.group5)) {
            if (group != null) {
                for (UserNotifyView notify : group) {
                    if (!notify.read) {
                        unread++;
                    }
                }
            }
        }
        setMessageNotifyCount(unread);
    }

    /** The notifications' lists are the message tab's; here they give its badge alone. */
    @Override
    public void setNotiData(ArrayList<UserNotifyView> data) {
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void handlePraiseReturnData(RevolvePraiseResponse response) {
    }

    @Override
    public void setEmpty() {
    }

    /** A dot on the me tab while there are new visitors. */
    public void setVisitorCount(int count) {
        findViewById(R.id.home_tab5_dot).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Tells the user, over the home tab, that their popularity went up. */
    public void setPopularityUpgrade(boolean upgrade) {
        findViewById(R.id.home_popularity_tip).setVisibility(upgrade ? View.VISIBLE : View.GONE);
    }

    public void hideDynamicTips() {
        findViewById(R.id.home_dynamic_tips).setVisibility(View.GONE);
    }

    /** The tips point at the dynamics page; they go once it is in view. */
    public void setDynamicFragIsVisibleToUser(boolean visible) {
        if (visible) {
            hideDynamicTips();
        }
    }
}

/*
 * Checks the home screen's tab switching, its message badge, the layout of the third tab's label
 * when the pair dot shows, and its launch mode. shown() picks the visible fragment in the home
 * content container. This lets tab tests check which page is on top after each switch or new
 * intent.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.fragmentimpl.FindFragment;
import com.midenix.peanut.view.fragmentimpl.HomeFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    /**
     * Several fragments can sit in home_content with all but one hidden; this returns the first
     * one not hidden, or null if there is none.
     */
    private Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.home_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsBadgesAndStartHome() throws Exception {
        registerOnServer("13200001111", "secret", 1);
        logIn("13200001111", "secret");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertTrue(shown(home) instanceof HomeFragment2);

        // The switch to the find page takes effect only after the main looper runs.
        tap(home, R.id.home_tab2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof FindFragment);

        // startHome with 1 starts a home intent, which is caught here and handed back to the same
        // screen.
        IntentUtils.startHome(1, home);
        Intent back = shadowOf(home).getNextStartedActivity();
        // newIntent delivers it to the running screen, as a singleTask activity would receive it,
        // and the home page must return.
        controller.newIntent(back);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof HomeFragment2);

        tap(home, R.id.btn_popular);
        assertEquals(CurrentPopularActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A count of 0 must hide the message tab's badge.
        home.setMessageNotifyCount(0);
        assertEquals(android.view.View.GONE, home.findViewById(R.id.home_tab4_badge).getVisibility());
    }

    @Test
    public void theMessageBadgeCountsBeforeItsTabIsOpened() throws Exception {
        String woman = registerOnServer("13200001111", "secret", 1);
        registerOnServer("13200002222", "secret", 0);
        // The praise comes before she logs in, so the badge must count it from the screen's first
        // load, not from a live update.
        praise(sessionOf("13200002222", "secret"), woman);

        logIn("13200001111", "secret");
        final TextView badge = waitForView(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.home_tab4_badge);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is true only if the badge and all its parents are visible, and the text
                // must read 1.
                return badge.isShown() && "1".equals(badge.getText().toString());
            }
        });
    }

    @Test
    public void thePairDotLeavesTheThirdTabInPlace() throws Exception {
        registerOnServer("13200001111", "secret", 1);
        logIn("13200001111", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View fans = home.findViewById(R.id.tv_topic1);
        // The label's left edge is measured in its grandparent's coordinates by adding its
        // parent's offset.
        int left = fans.getLeft() + ((View) fans.getParent()).getLeft();
        // Showing the red dot must not shift the label: after layout the left edge has to equal
        // the one measured before.
        home.findViewById(R.id.pair_red_dot).setVisibility(View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(left, fans.getLeft() + ((View) fans.getParent()).getLeft());
    }

    @Test
    public void homeIsOneScreenThatPlainStartsBringBack() throws Exception {
        // Sign-up starts home twice with plain intents; the home tab's pages are made once for the
        // one home screen (FragmentFactory), so a second instance would show none of them.
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0);
        // The launch mode is read from the manifest through the package manager.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }
}

/*
 * Covers the once-a-day fate screen that HomeActivity starts after login. For a man, the screen
 * lists picked users with a gift overlay and a follow button. Closing it leads on to SignActivity,
 * where checking in earns 5 on the server and leaves one local message for the woman he followed.
 * For a woman, the screen shows different tips, and closing it starts nothing. A second home visit
 * on the same day does not show it again.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.MessageContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TodayFateActivityTest extends AppTest {

    @Test
    public void aMansFirstVisitOfTheDayFollowsPickedUsersThenChecksIn() throws Exception {
        final String woman = registerOnServer("13400001111", "secret", 1);
        final String man = registerOnServer("13400002222", "secret", 0);
        // The man logs in through the real login screen here, rather than through logIn.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13400002222");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btn);
        // This drops the activity that login starts, so the next nextStarted returns what
        // HomeActivity starts.
        nextStarted();

        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent fate = nextStarted();
        assertEquals(TodayFateActivity.class.getName(), fate.getComponent().getClassName());
        // The fate screen is built from the captured intent so that it receives the extras
        // HomeActivity sent.
        ActivityController<TodayFateActivity> controller = Robolectric.buildActivity(TodayFateActivity.class, fate).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(controller.get().getString(R.string.today_fate_tips_man), ((android.widget.TextView) controller.get().findViewById(R.id.tv_fate_tips)).getText().toString());
        // For the man, the first picked user's row shows its gift overlay.
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_gift_overlay).getVisibility());
        list.getChildAt(0).findViewById(R.id.iv_user_avatar_over).performClick();
        // btn_attent is tapped after the first row's avatar overlay is clicked. The wait below
        // passes once the woman's id appears in the man's follows on the server.
        tap(controller.get(), R.id.btn_attent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(server.userField(man, "follows")).contains(woman);
            }
        });
        // Closing the fate screen through the whole lifecycle is what leads to SignActivity, which
        // follow then takes.
        controller.pause().stop().destroy();

        final SignActivity sign = follow(SignActivity.class);
        final android.view.ViewGroup days = (android.view.ViewGroup) sign.findViewById(R.id.main_layout);
        // A fresh copy of the layout is inflated to count the children main_layout has before any
        // status arrives. A count above this one means views were added at runtime.
        final int laidOut = ((android.view.ViewGroup) android.view.LayoutInflater.from(sign)
                .inflate(R.layout.sign_activity, null).findViewById(R.id.main_layout)).getChildCount();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the check-in status has placed the avatar on the days
                return days.getChildCount() > laidOut && sign.findViewById(R.id.sign_btn).isClickable();
            }
        });
        tap(sign, R.id.sign_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on Integer.valueOf(5) treats a missing field as not yet done, so
                // it never throws on null.
                return Integer.valueOf(5).equals(server.userField(man, "beibi"));
            }
        });
        // Queries the app's own message provider for rows addressed to the woman's id. Checking in
        // is expected to have stored exactly one.
        Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.withAppendedPath(MessageContract.AUTHORITY_URI, "message/query"), null, "receiveId = ?", new String[]{woman}, null);
        assertEquals(1, messages.getCount());
        messages.close();
    }

    @Test
    public void aWomansFirstVisitOfTheDayOpensItWithHerTipsOnceAndNoCheckIn() throws Exception {
        registerOnServer("13400001111", "secret", 1);
        // Here the woman logs in through the logIn helper instead of the login screen.
        logIn("13400001111", "secret");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The first nextStarted after home setup is the fate intent, so the screen is built
        // directly from it.
        ActivityController<TodayFateActivity> controller = Robolectric.buildActivity(TodayFateActivity.class, nextStarted()).setup();
        assertEquals(controller.get().getString(R.string.today_fate_tips_girl), ((android.widget.TextView) controller.get().findViewById(R.id.tv_fate_tips)).getText().toString());
        controller.pause().stop().destroy();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // For a woman, closing the fate screen starts no sign screen.
        assertNull(app.getNextStartedActivity());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A second HomeActivity on the same day starts nothing, so the fate screen does not open
        // twice.
        assertNull(app.getNextStartedActivity());
    }
}

/*
 * Tests the encounter start fragment, hosted in a bare FragmentActivity, against the test API
 * server. start() adds the fragment and runs the main looper until its button is clickable.
 * startRightAfterAMeeting() first records a meeting on the server, so the fragment shows a
 * countdown. The cases check the meet screen that a free chance starts, the pay dialog that a
 * chance during the countdown shows and where its confirm leads, and that removing the fragment
 * freezes the countdown text.
 */
package com.midenix.peanut.Encounter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.EncounterMeetActivity;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.custome.PayMeetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EncounterStartFragmentTest extends AppTest {

    /** Opens the encounter's start for the signed-in user and waits until its button answers. */
    private static FragmentActivity start() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its view at once, so findViewById in the wait
        // below can reach the button.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EncounterStartFragment()).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.findViewById(R.id.encounter_btn).isClickable();
            }
        });
        return host;
    }

    /** Opens the start for a man who has just met a woman, so his next chance is counted down. */
    private FragmentActivity startRightAfterAMeeting() throws Exception {
        // The last argument is the sex: 1 for this woman, 0 for the man below.
        String woman = registerOnServer("12600005555", "secret", 1);
        registerOnServer("12600006666", "secret", 0);
        JSONObject meeting = new JSONObject();
        meeting.put("uid", woman);
        // The man picks her through the server with his own session before the app signs in, so
        // the app's first load already sees a recent meeting.
        server.call("/meet/selectMeetFemale.gg", sessionOf("12600006666", "secret"), meeting);
        logIn("12600006666", "secret");
        return start();
    }

    @Test
    public void theFreeChanceStartsAnEncounter() throws Exception {
        registerOnServer("12600006666", "secret", 0);
        logIn("12600006666", "secret");
        FragmentActivity host = start();
        host.findViewById(R.id.encounter_btn).performClick();
        // Not opened: its online-count timer would outlive the test.
        Intent meet = nextStarted();
        assertEquals(EncounterMeetActivity.class.getName(), meet.getComponent().getClassName());
        assertEquals("真心交友", meet.getStringExtra("topic"));
    }

    @Test
    public void rightAfterAMeetingAnEncounterCostsCoinsTheUserHasNot() throws Exception {
        final FragmentActivity host = startRightAfterAMeeting();
        // The leading spaces are part of the text the fragment sets.
        assertEquals("     距离约她还有...", ((TextView) host.findViewById(R.id.encounter_countdown_text)).getText().toString());

        host.findViewById(R.id.encounter_btn).performClick();
        // A one-slot array lets the anonymous Callable hand back the dialog it found.
        final Fragment[] shown = new Fragment[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                    // Requiring a view skips a dialog fragment that is added but not yet laid out,
                    // whose views could not be read below.
                    if (fragment instanceof PayMeetDialog && fragment.getView() != null) {
                        shown[0] = fragment;
                    }
                }
                return shown[0] != null;
            }
        });
        assertEquals("倒计时结束或者用20贝币加速可以玩哦", ((TextView) shown[0].getView().findViewById(R.id.pay_meet_content)).getText().toString());
        // A freshly registered account holds no coins, hence the zero balance.
        assertEquals("余额：0贝币", ((TextView) shown[0].getView().findViewById(R.id.pay_meet_balance)).getText().toString());
        shown[0].getView().findViewById(R.id.pay_meet_ok).performClick();
        follow(PayInterceptH5Activity.class);
    }

    @Test
    public void aClosedStartStopsItsCountdown() throws Exception {
        final FragmentActivity host = startRightAfterAMeeting();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown block must be visible, so the timer is running before the fragment
                // is removed.
                return host.findViewById(R.id.encounter_count_time).getVisibility() == View.VISIBLE;
            }
        });
        TextView seconds = (TextView) host.findViewById(R.id.encounter_time_second_ge);
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        String shown = seconds.getText().toString();
        // Advances the main looper's clock by three seconds; a countdown still ticking would have
        // changed the text read just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, seconds.getText().toString());
    }
}

/*
 * Checks the interest label picker opened the way the speed-pair page opens it. A bare
 * BaseFragment launches the picker for a result, and the test finds and taps the '游泳' label and
 * saves. It then verifies the server's stored interests, the picker's result code and the
 * PairConditionEvent posted on the default EventBus. The nested PairPage class records the last
 * such event it hears.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.event.PairConditionEvent;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MultiSelectFragmentTest extends AppTest {

    /** Hears what the speed-pair page is told. */
    public static class PairPage {
        /**
         * Holds the last event received and stays null until one arrives.
         */
        PairConditionEvent told;

        @Subscribe
        public void onEvent(PairConditionEvent event) {
            told = event;
        }
    }

    @Test
    public void anInterestChosenFromTheSpeedPairPageIsSavedOnTheServer() throws Exception {
        String me = registerOnServer("12700008111", "secret", 0);
        logIn("12700008111", "secret");
        FragmentActivity space = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment page = new BaseFragment();
        space.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        // The caller fragment is added without a view only so that startSpaceFullInfo has a
        // fragment to launch from; the started intent is then read from the host's for-result
        // queue and opened.
        IntentUtils.startSpaceFullInfo(page, "INTEREST", "", false, 3);
        final FragContainerActivity labels = open(shadowOf(space).getNextStartedActivityForResult().intent);

        final LinearLayout rows = (LinearLayout) labels.findViewById(R.id.ll_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        // The listener is registered after the labels load and unregistered before the asserts, so
        // it catches what is posted between the selection and the page finishing.
        PairPage listener = new PairPage();
        EventBus.getDefault().register(listener);
        View swimming = null;
        // Labels sit in rows of views, and each child is cast to TextView so that its text can be
        // compared with the wanted label.
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if ("游泳".equals(((TextView) row.getChildAt(i)).getText().toString())) {
                    swimming = row.getChildAt(i);
                }
            }
        }
        // If no label matched, swimming is still null and this call throws.
        swimming.performClick();
        tap(labels, R.id.save_info);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picker finishing is the sign that the save round trip has completed.
                return labels.isFinishing();
            }
        });
        EventBus.getDefault().unregister(listener);
        // The server must hold exactly the single interest id 102 after the one label is chosen.
        assertEquals(Arrays.asList(102), server.userField(me, "interests"));
        assertEquals(4468, shadowOf(labels).getResultCode());
        // The event the picker posts is expected to have type 1.
        assertEquals(1, listener.told.getType());
    }
}

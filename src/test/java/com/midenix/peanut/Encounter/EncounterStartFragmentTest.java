package com.midenix.peanut.Encounter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.custome.PayMeetDialog;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class EncounterStartFragmentTest extends AppTest {

    @Test
    public void anEncounterWithoutWaitingAsksForCoinsTheUserHasNot() throws Exception {
        registerOnServer("12600006666", "secret", 0);
        logIn("12600006666", "secret");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EncounterStartFragment()).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.findViewById(R.id.encounter_btn).isClickable();
            }
        });
        assertEquals(host.getString(R.string.encounter_time_over), ((TextView) host.findViewById(R.id.encounter_countdown_text)).getText().toString());

        host.findViewById(R.id.encounter_btn).performClick();
        final Fragment[] shown = new Fragment[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PayMeetDialog && fragment.getView() != null) {
                        shown[0] = fragment;
                    }
                }
                return shown[0] != null;
            }
        });
        Fragment dialog = shown[0];
        assertEquals("可以用20贝币加速玩哦", ((TextView) dialog.getView().findViewById(R.id.pay_meet_content)).getText().toString());
        assertEquals("余额：0贝币", ((TextView) dialog.getView().findViewById(R.id.pay_meet_balance)).getText().toString());
        dialog.getView().findViewById(R.id.pay_meet_ok).performClick();
        follow(PayInterceptH5Activity.class);
    }
}

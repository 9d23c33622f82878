/*
 * Plays the first stage of a pair round for one user through PairRounds. It then logs in as
 * whichever of the other two accounts the server picked and opens PairNotiFragment inside
 * FragContainerActivity. The notice row names the round's owner. Tapping it opens
 * PairNotiCommonActivity, whose buttons lead to the stage-one success fragment and then close the
 * screen. Afterwards the picked user's notify list on the server is empty and its history holds
 * one entry.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.PairNotiFragment;
import com.midenix.peanut.view.fragmentimpl.PairNotiStage1SuccessFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PairNotiFragmentTest extends AppTest {

    @Test
    public void aUserPickedInARoundSeesWhoAndConfirmsIt() throws Exception {
        registerOnServer("12920001111", "secret", 0);
        final String first = registerOnServer("12920002222", "secret", 1);
        registerOnServer("12920003333", "secret", 1);
        // PairRounds logs in with its own session, so the round's owner is not the app's logged-in
        // user.
        PairRounds rounds = new PairRounds(server, "12920001111", "secret");
        JSONObject round = rounds.first();
        rounds.moveOn(round);
        // pid1 is the user chosen by moveOn. Which of the two accounts that is depends on the
        // server's round.
        String picked = round.getString("pid1");
        // Logs the app in as whichever account has the picked id.
        logIn(picked.equals(first) ? "12920002222" : "12920003333", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, PairNotiFragment.class.getName());
        FragContainerActivity host = open(intent);
        final RecyclerView list = waitForView(host, R.id.new_pair_result_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // The row shows the round owner's nickname, the one the server gives the first account.
        assertEquals("用户1111", ((TextView) list.getChildAt(0).findViewById(R.id.pair_noti_new_item_name)).getText().toString());
        assertEquals("初选结果", ((TextView) list.getChildAt(0).findViewById(R.id.pair_result_view_btn)).getText().toString());

        list.getChildAt(0).findViewById(R.id.pair_noti_new_item_layout).performClick();
        final PairNotiCommonActivity noti = follow(PairNotiCommonActivity.class);
        tap(noti, R.id.pair_noti_view_result_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 500 milliseconds, so posted and delayed
                // work such as fragment changes can run before the fragment is checked.
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                return noti.getSupportFragmentManager().findFragmentById(R.id.pair_stage1_frame) instanceof PairNotiStage1SuccessFragment;
            }
        });
        tap(noti, R.id.pair_noti_stage2_success_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noti.isFinishing();
            }
        });
        String sessionId = sessionOf(picked.equals(first) ? "12920002222" : "12920003333", "secret");
        // Once confirmed, the notice leaves the picked user's current list.
        assertTrue(server.call("/pair/getUserNotifyList.gg", sessionId, new JSONObject()).getJSONArray("pairNotiViewList").isEmpty());
        // It reappears as exactly one entry in that user's history.
        assertEquals(1, server.call("/pair/getUserNotifyHistoryList.gg", sessionId, new JSONObject()).getJSONArray("pairNotiViewList").size());
    }
}

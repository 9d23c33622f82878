/*
 * Covers the second pairing stage screen. Both tests register three accounts, log in the first and
 * use PairRounds to fetch and change that account's rounds on the server. They turn the round's
 * JSON into UserRoundPairView with fastjson so it can be passed as the "pair" extra. The first
 * test picks a candidate and answers a question, and the second abandons both through the menu.
 * Each then polls the server until the round is at step 3 and checks the pick flags.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PairStage2CommonActivityTest extends AppTest {

    @Test
    public void pickingAndAnsweringAtStage2MovesTheRoundToStage3() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        // PairRounds wraps this account's round calls to the server; the tests here use first,
        // moveOn and find.
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        // Moves the round from step 1 to step 2 before the activity opens, as the assertion below
        // checks.
        rounds.moveOn(round);
        // The round is looked up again after moveOn because the object from first() still holds
        // step 1; the serialise-and-parse round trip maps the server's fields onto the bean.
        final UserRoundPairView pair = JSON.parseObject(rounds.find(round.getLongValue("guid")).toJSONString(), UserRoundPairView.class);
        assertEquals(2, pair.getStep());

        PairStage2CommonActivity stage = Robolectric.buildActivity(PairStage2CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.pair_detail_left_btn);
        waitForView(stage, R.id.pair_stage2_success_btn);
        tap(stage, R.id.pair_stage2_success_btn);
        // The answer list fills only after the question has loaded, so its children are polled
        // instead of read straight away.
        final LinearLayout answers = waitForView(stage, R.id.pair_stage2_qa_answer);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.getChildCount() > 0;
            }
        });
        // Any answer will do; the checks below look only at the step and the pick flag.
        answers.getChildAt(0).performClick();
        waitForView(stage, R.id.pair_stage2_gift_sendbtn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server update may land after the gift screen shows, so the step is polled.
                return rounds.find(pair.getGuid()).getIntValue("step") == 3;
            }
        });
        assertEquals(1, rounds.find(pair.getGuid()).getIntValue("pidCheck1"));
    }

    @Test
    public void abandoningBothAtStage2LeavesNeitherPicked() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        String session = sessionOf("12700001111", "secret");
        // Posts step 1 with pidCheck2 = 1 directly, and the assertion below shows the server then
        // holds the round at step 2.
        JSONObject second = new JSONObject();
        second.put("guid", round.getLongValue("guid"));
        second.put("step", 1);
        second.put("pidCheck1", 0);
        second.put("pidCheck2", 1);
        // The once token is fetched just before the update that sends it.
        second.put("onceToken", server.call("/pair/getOnceToken.gg", session, new JSONObject()).getString("onceToken"));
        server.call("/pair/updateUserRound.gg", session, second);
        final UserRoundPairView pair = JSON.parseObject(rounds.find(round.getLongValue("guid")).toJSONString(), UserRoundPairView.class);
        assertEquals(2, pair.getStep());

        PairStage2CommonActivity stage = Robolectric.buildActivity(PairStage2CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.navi_right_btn);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second popup entry is the abandon option; the dialog below confirms it.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rounds.find(pair.getGuid()).getIntValue("step") == 3;
            }
        });
        // Abandoning clears both flags, including pidCheck2, which was 1 before, while the step
        // still moves on to 3.
        assertEquals(0, rounds.find(pair.getGuid()).getIntValue("pidCheck1"));
        assertEquals(0, rounds.find(pair.getGuid()).getIntValue("pidCheck2"));
    }
}

/*
 * Drives the alternative second-stage screen with a round that PairRounds has already moved to
 * step 2. Picking the left candidate shows a completion text whose wording depends on a pay check.
 * Tapping its button opens ChatNewActivity with result code 2, moves the round to step 3 and
 * leaves one message to the first candidate.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PairStage2NewCommonActivityTest extends AppTest {

    @Test
    public void pickingAtStage2EndsInAChatAndMovesTheRoundOn() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        rounds.moveOn(round);

        // The round is fetched again after moveOn so the bean carries step 2.
        UserRoundPairView pair = JSON.parseObject(rounds.find(round.getLongValue("guid")).toJSONString(), UserRoundPairView.class);
        assertEquals(2, pair.getStep());
        final PairStage2NewCommonActivity stage = Robolectric.buildActivity(PairStage2NewCommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.pair_detail_left_btn);
        final TextView status = waitForView(stage, R.id.pair_stage4_complete_text);
        // The text starts empty and is set once the server answers, so it is polled before the
        // comparison.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().length() > 0;
            }
        });
        // Nothing was paid for, so the server's pay check does not pass.
        assertEquals(stage.getString(R.string.complete_text_with_nomoney), status.getText().toString());

        tap(stage, R.id.pair_stage4_complete_Btn);
        // The started intent is read right after the tap, before any wait on the server.
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, shadowOf(stage).getResultCode());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rounds.find(pair.getGuid()).getIntValue("step") == 3;
            }
        });
        // Exactly one message from this account to pid1, the candidate picked with the left
        // button.
        assertEquals(1, server.messageCount(rounds.userId(), String.valueOf(pair.getPid1())));
    }
}

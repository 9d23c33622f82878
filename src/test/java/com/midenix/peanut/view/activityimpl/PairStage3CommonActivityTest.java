/*
 * Tests the third pairing stage for an account registered with 0 whose two peers are registered
 * with 1, the reverse of the other stage tests. The round is moved on twice to reach step 3.
 * Taking the gift after the right button is tapped moves the round to step 4 with pidCheck2 set,
 * and declining the next gift shows the stage's end text.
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

public class PairStage3CommonActivityTest extends AppTest {

    @Test
    public void takingTheGiftAtStage3MovesTheRoundToStage4() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        registerOnServer("12700002222", "secret", 1);
        registerOnServer("12700003333", "secret", 1);
        logIn("12700001111", "secret");
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        rounds.moveOn(round);
        // moveOn is given the round as it currently stands, so the round is looked up again by
        // guid instead of reusing the first object.
        rounds.moveOn(rounds.find(round.getLongValue("guid")));
        final UserRoundPairView pair = JSON.parseObject(rounds.find(round.getLongValue("guid")).toJSONString(), UserRoundPairView.class);
        assertEquals(3, pair.getStep());

        PairStage3CommonActivity stage = Robolectric.buildActivity(PairStage3CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        // The right button goes with pidCheck2, which the assertion below checks.
        tap(stage, R.id.pair_detail_right_btn);
        waitForView(stage, R.id.pair_stage3_receive_gift_Btn);
        tap(stage, R.id.pair_stage3_receive_gift_Btn);
        waitForView(stage, R.id.pair_stage2_gift_sendbtn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rounds.find(pair.getGuid()).getIntValue("step") == 4;
            }
        });
        assertEquals(1, rounds.find(pair.getGuid()).getIntValue("pidCheck2"));

        // No gift: the stage's end tells who chooses next, the sentence whole.
        tap(stage, R.id.pair_stage2_gift_nobtn);
        waitForView(stage, R.id.pair_stage1_end_text2);
        // The whole sentence is compared, so any change to that text breaks this assertion.
        assertEquals("之间做选择", ((TextView) stage.findViewById(R.id.pair_stage1_end_text2)).getText().toString());
    }
}

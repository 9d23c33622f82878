package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PairStage2CommonActivityTest extends AppTest {

    @Test
    public void pickingAndAnsweringAtStage2MovesTheRoundToStage3() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        rounds.moveOn(round);
        final UserRoundPairView pair = JSON.parseObject(rounds.find(round.getLongValue("guid")).toJSONString(), UserRoundPairView.class);
        assertEquals(2, pair.getStep());

        PairStage2CommonActivity stage = Robolectric.buildActivity(PairStage2CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.pair_detail_left_btn);
        waitForView(stage, R.id.pair_stage2_success_btn);
        tap(stage, R.id.pair_stage2_success_btn);
        final LinearLayout answers = waitForView(stage, R.id.pair_stage2_qa_answer);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.getChildCount() > 0;
            }
        });
        answers.getChildAt(0).performClick();
        waitForView(stage, R.id.pair_stage2_gift_sendbtn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rounds.find(pair.getGuid()).getIntValue("step") == 3;
            }
        });
        assertEquals(1, rounds.find(pair.getGuid()).getIntValue("pidCheck1"));
    }
}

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

public class PairStage4CommonActivityTest extends AppTest {

    @Test
    public void theLastStageCompletesThePairingAndOpensItsChat() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        final long guid = rounds.first().getLongValue("guid");
        for (int step = 1; step < 4; step++) {
            rounds.moveOn(rounds.find(guid));
        }
        UserRoundPairView pair = JSON.parseObject(rounds.find(guid).toJSONString(), UserRoundPairView.class);
        assertEquals(4, pair.getStep());

        PairStage4CommonActivity stage = Robolectric.buildActivity(PairStage4CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.pair_detail_left_btn);
        waitForView(stage, R.id.pair_stage3_receive_gift_Btn);
        tap(stage, R.id.pair_stage3_receive_gift_Btn);
        TextView text = waitForView(stage, R.id.pair_stage4_complete_text);
        assertEquals("与" + pair.getNickName1() + "配对成功", text.getText().toString());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rounds.find(guid) == null;
            }
        });

        tap(stage, R.id.pair_stage4_complete_Btn);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, server.messageCount(rounds.userId(), String.valueOf(pair.getPid1())));
    }
}

/*
 * Covers the fourth and last pairing stage. Each test builds a round at step 4, either with three
 * PairRounds.moveOn calls or by posting updateUserRound itself with a once token for each step. It
 * then opens PairStage4CommonActivity with the round as the "pair" extra. The tests check three
 * things. Completing the pairing removes the round from the server and opens a chat with one
 * message to the chosen partner. Liking both leads through two gift fragments to the second
 * partner. The question button opens QAActivity, does not open again after a cancel, and after an
 * answer leads to PairQaAnswerCompareActivity.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PairStage4CommonActivityTest extends AppTest {

    @Test
    public void theLastStageCompletesThePairingAndOpensItsChat() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        final PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        final long guid = rounds.first().getLongValue("guid");
        // Three moves from step 1 end at step 4; the round is found again each time so moveOn sees
        // its current state.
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
        // The heading names the first candidate, the one picked with the left button.
        assertEquals("与" + pair.getNickName1() + "配对成功", text.getText().toString());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A completed pairing drops out of the round list, so find returns null once the
                // server has finished.
                return rounds.find(guid) == null;
            }
        });

        tap(stage, R.id.pair_stage4_complete_Btn);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, server.messageCount(rounds.userId(), String.valueOf(pair.getPid1())));
    }

    @Test
    public void likingBothSendsTheFirstMessageToThePartnerShown() throws Exception {
        registerOnServer("12700007777", "secret", 1);
        registerOnServer("12700008888", "secret", 0);
        registerOnServer("12700009999", "secret", 0);
        logIn("12700007777", "secret");
        PairRounds rounds = new PairRounds(server, "12700007777", "secret");
        long guid = rounds.first().getLongValue("guid");
        for (int step = 1; step < 4; step++) {
            rounds.moveOn(rounds.find(guid));
        }
        final UserRoundPairView pair = JSON.parseObject(rounds.find(guid).toJSONString(), UserRoundPairView.class);

        PairStage4CommonActivity stage = Robolectric.buildActivity(PairStage4CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        // 两个都喜欢 with its price covered (the stand-in's users have no balance): the check's yes.
        stage.payIntercepte(1);
        final FragmentManager fragments = stage.getSupportFragmentManager();
        // The frame shows one gift fragment per partner, nickName1 and then nickName2; each pass
        // waits until the shown fragment names that partner before taking its gift, because the
        // second fragment replaces the first asynchronously.
        for (final String nick : new String[]{pair.getNickName1(), pair.getNickName2()}) {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    View shown = fragments.findFragmentById(R.id.pair_stage4_frame).getView();
                    // A fragment view that has not been created yet counts as not ready, and
                    // polling goes on.
                    TextView gift = shown == null ? null : (TextView) shown.findViewById(R.id.pair_stage3_gift_nick);
                    return gift != null && gift.getText().toString().contains(nick);
                }
            });
            fragments.findFragmentById(R.id.pair_stage4_frame).getView()
                    .findViewById(R.id.pair_stage3_receive_gift_Btn).performClick();
        }
        TextView text = waitForView(stage, R.id.pair_stage4_complete_text);
        // After both gifts the pairing is with the second partner, so the chat message goes to
        // pid2 and none goes to pid1.
        assertEquals("与" + pair.getNickName2() + "配对成功", text.getText().toString());

        tap(stage, R.id.pair_stage4_complete_Btn);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, server.messageCount(rounds.userId(), String.valueOf(pair.getPid2())));
        assertEquals(0, server.messageCount(rounds.userId(), String.valueOf(pair.getPid1())));
    }

    @Test
    public void backingOutOfTheQuestionLeavesItAndAnAnswerShowsTheComparison() throws Exception {
        registerOnServer("12700004444", "secret", 1);
        registerOnServer("12700005555", "secret", 0);
        registerOnServer("12700006666", "secret", 0);
        logIn("12700004444", "secret");
        PairRounds rounds = new PairRounds(server, "12700004444", "secret");
        long guid = rounds.first().getLongValue("guid");
        String session = sessionOf("12700004444", "secret");
        // Each step is posted here instead of using moveOn so that answerId1 "11" is stored with
        // the round; steps 1 to 3 leave the round at step 4.
        for (int step = 1; step < 4; step++) {
            JSONObject request = new JSONObject();
            request.put("guid", guid);
            request.put("step", step);
            request.put("pidCheck1", 1);
            request.put("pidCheck2", 0);
            request.put("answerId1", "11");
            // A once token is fetched right before each update, one per request.
            request.put("onceToken", server.call("/pair/getOnceToken.gg", session, new JSONObject()).getString("onceToken"));
            server.call("/pair/updateUserRound.gg", session, request);
        }
        UserRoundPairView pair = JSON.parseObject(rounds.find(guid).toJSONString(), UserRoundPairView.class);
        assertEquals(4, pair.getStep());

        PairStage4CommonActivity stage = Robolectric.buildActivity(PairStage4CommonActivity.class,
                new Intent().putExtra("pair", pair)).setup().get();
        tap(stage, R.id.pair_stage3_detail_left_qa_btn);
        Intent question = nextStarted();
        assertEquals(QAActivity.class.getName(), question.getComponent().getClassName());

        // Backed out without an answer: the question page does not open again.
        shadowOf(stage).receiveResult(question, Activity.RESULT_CANCELED, null);
        // Fifteen passes of 100 ms of looper time and a 50 ms real sleep give any background
        // lookup 1.5 s of simulated and 0.75 s of real time to start an activity before the check
        // that none was started.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Opened again and answered: the lookup is made again and now shows both answers.
        tap(stage, R.id.pair_stage3_detail_left_qa_btn);
        question = nextStarted();
        assertEquals(QAActivity.class.getName(), question.getComponent().getClassName());
        JSONObject answer = new JSONObject();
        // The answer is posted to the server directly so the lookup that follows the result finds
        // it; answerId 11 matches the answerId1 stored on the round.
        answer.put("questionId", "1");
        answer.put("answerId", "11");
        server.call("/qa/answer.gg", session, answer);
        // Result code 2 marks the question as answered here, and the compare page must then start.
        shadowOf(stage).receiveResult(question, 2, null);
        assertEquals(PairQaAnswerCompareActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

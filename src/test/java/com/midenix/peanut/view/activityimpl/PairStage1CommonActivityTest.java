/*
 * Drives the first pairing stage screen against the test server and then checks what the server
 * stored for the round. Each test gets its round from firstRound, which registers three accounts,
 * logs in the first and fetches rounds through PairPresenter with a view that only captures data.
 * The round goes to the activity as the "pair" extra, with a selectRcount of 10. The tests tap
 * views, pick entries from the popup opened by the right navigation button and confirm the dialog
 * that follows. Server calls finish asynchronously, so results are polled with waitUntil instead
 * of being asserted at once.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.PairPresenter;
import com.midenix.peanut.view.widget.IPairView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PairStage1CommonActivityTest extends AppTest {

    /** Signs a man in with two women registered, and returns his first round, fetched as the pair tab does. */
    private UserRoundPairView firstRound() throws Exception {
        // The logged-in account is registered with 1 and both others with 0, so the first
        // account's round has two other accounts to draw its candidates from.
        registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");
        // Filled from the presenter's callback, which may run later than this method does; it is
        // read only after waitUntil has seen it non-empty.
        final ArrayList<UserRoundPairView> rounds = new ArrayList<UserRoundPairView>();
        // getPairListFromServer(0, 100) starts the fetch, and the presenter hands the result back
        // through setPairData.
        new PairPresenter(new IPairView() {
            public void setPairData(ArrayList<UserRoundPairView> datas, long duration, int selectCount) {
                // Everything from index 1 on is kept and index 0 is skipped; a one-element list
                // adds nothing, so the wait below keeps polling.
                rounds.addAll(datas.subList(1, datas.size()));
            }
            // The other callbacks do nothing, so an empty result or a pay intercept leaves rounds
            // empty and the wait below never succeeds.
            public void startRefresh() {
            }
            public void stopRefresh() {
            }
            public void setEmpty(long duration) {
            }
            public void payIntercept() {
            }
        }).getPairListFromServer(0, 100);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rounds.isEmpty();
            }
        });
        // The first kept entry is the round every test here plays; later rounds are ignored.
        return rounds.get(0);
    }

    @Test
    public void pickingACandidateMovesTheRoundToStage2() throws Exception {
        UserRoundPairView round = firstRound();
        // A freshly generated round starts at step 1.
        assertEquals(1, round.getStep());

        Intent intent = new Intent().putExtra("pair", round).putExtra("selectRcount", 10);
        final PairStage1CommonActivity stage = Robolectric.buildActivity(PairStage1CommonActivity.class, intent).setup().get();
        // The left button picks the first candidate, and the end text shows that the pick was
        // handled before the grade button is tapped.
        tap(stage, R.id.pair_detail_left_btn);
        waitForView(stage, R.id.pair_stage1_end_text);
        tap(stage, R.id.pair_stage1_grade_Btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tapping the grade button finishes the activity, which is the signal that its
                // result has been set.
                return stage.isFinishing();
            }
        });
        // Result code 2 is what the calling screen receives when the round has moved on.
        assertEquals(2, shadowOf(stage).getResultCode());

        String session = sessionOf("12700001111", "secret");
        // The round is read back from the server's list, not from the activity, so the check
        // covers what was actually stored.
        JSONArray list = server.call("/pair/generateUserPairRoundList.gg", session, new JSONObject()).getJSONArray("userRoundPairViewList");
        JSONObject played = null;
        // The entry is matched by guid because the list can hold several rounds in any order.
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getLongValue("guid") == round.getGuid()) {
                played = list.getJSONObject(i);
            }
        }
        // Step 2 with pidCheck1 = 1 and pidCheck2 = 0 records that the left candidate was picked
        // and the right one was not.
        assertEquals(2, played.getIntValue("step"));
        assertEquals(1, played.getIntValue("pidCheck1"));
        assertEquals(0, played.getIntValue("pidCheck2"));
    }

    @Test
    public void bothLikedFromTheSaveMenuClosesItsQuestion() throws Exception {
        Intent intent = new Intent().putExtra("pair", firstRound()).putExtra("selectRcount", 10);
        PairStage1CommonActivity stage = Robolectric.buildActivity(PairStage1CommonActivity.class, intent).setup().get();
        // The right navigation button opens a popup whose first entry is the both-liked option.
        tap(stage, R.id.navi_right_btn);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        // Idling the main looper lets the click create its dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.mydialog_confirm_btn).performClick();
        waitForView(stage, R.id.pair_stage1_end_text);
        // By the time the end text shows, the question dialog has been dismissed.
        assertFalse(question.isShowing());
    }

    @Test
    public void abandoningARoundPlayedOnElsewhereClosesTheProgress() throws Exception {
        UserRoundPairView round = firstRound();
        String session = sessionOf("12700001111", "secret");
        // The round is updated on the server directly, so the copy the activity receives is out of
        // date; a once token is fetched first and sent with the update.
        JSONObject played = new JSONObject();
        played.put("onceToken", server.call("/pair/getOnceToken.gg", session, null).getString("onceToken"));
        played.put("guid", round.getGuid());
        played.put("step", 1);
        played.put("pidCheck1", 0);
        played.put("pidCheck2", 0);
        server.call("/pair/updateUserRound.gg", session, played);

        Intent intent = new Intent().putExtra("pair", round).putExtra("selectRcount", 10);
        final PairStage1CommonActivity stage = Robolectric.buildActivity(PairStage1CommonActivity.class, intent).setup().get();
        tap(stage, R.id.navi_right_btn);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second popup entry is the abandon option, confirmed through the dialog below.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress fragment is removed once the request has come back, whatever the
                // outcome.
                return stage.getSupportFragmentManager().findFragmentByTag("progress") == null;
            }
        });
        // Unlike the successful pick in the first test, the activity stays open here.
        assertFalse(stage.isFinishing());
    }
}

/*
 * Checks at model level that a pairing made by one user shows up for the picked user. After
 * PairRounds plays the first stage, PairNotiModel fetches the picked user's notices, and the test
 * inspects the single notice's checked id, nickname and step.
 */
package com.midenix.peanut.view.activityimpl;

import com.alibaba.fastjson.JSONObject;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.impl.PairNotiModel;
import com.midenix.peanut.model.response.GetPairUserNotiListReponse;
import com.midenix.peanut.presenter.Presenter;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PairNotifyTest extends AppTest {

    @Test
    public void aPairingAnotherUserMadeShowsInThePickedUsersNotifications() throws Exception {
        String man = registerOnServer("12700001111", "secret", 1);
        String first = registerOnServer("12700002222", "secret", 0);
        registerOnServer("12700003333", "secret", 0);
        PairRounds rounds = new PairRounds(server, "12700001111", "secret");
        JSONObject round = rounds.first();
        rounds.moveOn(round);
        String picked = round.getString("pid1");

        logIn(picked.equals(first) ? "12700002222" : "12700003333", "secret");
        // A one-element array lets the anonymous callback hand the response to the polling below.
        final GetPairUserNotiListReponse[] answer = new GetPairUserNotiListReponse[1];
        new PairNotiModel().getPairNotiList(0, new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                answer[0] = (GetPairUserNotiListReponse) response;
                return true;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertEquals(1, answer[0].getPairNotiViewList().size());
        UserNotifyPairView notification = answer[0].getPairNotiViewList().get(0);
        // pidChecked holds the id of the user who made the pick, the round's owner.
        assertEquals(Long.parseLong(man), notification.getPidChecked());
        assertEquals("用户1111", notification.getNickName());
        // The notice is at step 1 after the one stage that moveOn played.
        assertEquals(1, notification.getStep());
    }
}

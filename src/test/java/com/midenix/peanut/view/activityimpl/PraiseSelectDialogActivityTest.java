/*
 * Tests the praise dialog end to end against the test server: a praise sent with a message, and a
 * repeated praise of the same user. Each test registers both users on the server, logs in as the
 * sender, opens PraiseSelectDialogActivity with an intent from praise, and taps through the
 * dialog. Because the app talks to the server asynchronously, every check of server state waits
 * first with waitUntil.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PraiseSelectDialogActivityTest extends AppTest {

    /**
     * Builds the intent that opens the dialog for one target, with a RecommendUser as the "praise"
     * extra; userId must hold a decimal number, because Long.valueOf parses it.
     */
    private Intent praise(String userId) {
        RecommendUser user = new RecommendUser();
        user.setShowUserId(Long.valueOf(userId));
        user.setNickName("用户1111");
        Intent intent = new Intent(RuntimeEnvironment.application, PraiseSelectDialogActivity.class);
        intent.putExtra("praise", user);
        return intent;
    }

    @Test
    public void aPraiseWithAMessageTellsHerAndReachesHerChat() throws Exception {
        final String woman = registerOnServer("12910001111", "secret", 1);
        final String man = registerOnServer("12910002222", "secret", 0);
        logIn("12910002222", "secret");

        // The add button on the select dialog leads to PraiseMsgDialogActivity, which follow picks
        // up as the next started screen.
        PraiseSelectDialogActivity select = Robolectric.buildActivity(PraiseSelectDialogActivity.class, praise(woman)).setup().get();
        tap(select, R.id.praise_selectdig_addbtn);
        PraiseMsgDialogActivity message = follow(PraiseMsgDialogActivity.class);
        type(message, R.id.praise_dialog_msg_et, "周末一起爬山吗");
        tap(message, R.id.praise_dialog_msg_praisebtn);
        // Sending is asynchronous, so this waits until the server holds exactly one message from
        // the man to the woman before the notifies are read.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.messageCount(man, woman) == 1;
            }
        });
        // The server keeps the woman's notifications as a JSON array; its first entry must name
        // the man as sender and carry the message type the praise produces.
        JSONArray notifies = (JSONArray) server.userField(woman, "notifies");
        assertEquals(man, notifies.getJSONObject(0).getString("from"));
        assertEquals("1210001", notifies.getJSONObject(0).getString("msgType"));
    }

    @Test
    public void aSecondPraiseOfTheSameUserFailsAndKeepsTheDialog() throws Exception {
        final String woman = registerOnServer("12910003333", "secret", 1);
        registerOnServer("12910004444", "secret", 0);
        logIn("12910004444", "secret");

        PraiseSelectDialogActivity first = Robolectric.buildActivity(PraiseSelectDialogActivity.class, praise(woman)).setup().get();
        tap(first, R.id.praise_selectdig_praisebtn);
        // The second dialog for the same woman is built before the first praise is known to have
        // landed, so the wait below is what orders the two praises.
        final PraiseSelectDialogActivity again = Robolectric.buildActivity(PraiseSelectDialogActivity.class, praise(woman)).setup().get();
        // Until the first praise has created a notify entry, a second tap could reach the server
        // first, and the test would then check the wrong praise.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((JSONArray) server.userField(woman, "notifies")) != null;
            }
        });
        tap(again, R.id.praise_selectdig_praisebtn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "点赞失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed praise shows the toast but leaves the dialog open, and the server still holds
        // only the first notification.
        assertFalse(again.isFinishing());
        assertEquals(1, ((JSONArray) server.userField(woman, "notifies")).size());
    }
}

/*
 * Tests the praise and bottle history screens. The first test has the second account praise the
 * first, resolves the praise once through revolvePraise and checks that a second resolve is
 * refused. It then expects the praise in the history list but not in the pending list. The second
 * test reverses the registration values, has the praised account open the bottle history and reads
 * the praise message shown there.
 */
package com.midenix.peanut.view.activityimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PraiseNotiHistoryActivityTest extends AppTest {

    @Test
    public void anAnsweredPraiseLeavesThePendingListButStaysInTheHistory() throws Exception {
        String woman = registerOnServer("12600001111", "secret", 1);
        registerOnServer("12600002222", "secret", 0);
        praise(sessionOf("12600002222", "secret"), woman);
        String herSession = sessionOf("12600001111", "secret");
        // The first entry of group2 in her notifications carries the praise's id, which
        // revolvePraise takes as guid.
        JSONObject notify = server.call("/main/getUserNotify.gg", herSession, new JSONObject()).getJSONArray("group2").getJSONObject(0);
        JSONObject revolve = new JSONObject();
        revolve.put("guid", notify.getString("id"));
        // The first resolve returns opStatus 1 and a repeat on the same guid returns errorCode -8,
        // so a praise can be resolved only once.
        assertEquals(1, server.call("/main/revolvePraise.gg", herSession, revolve).getIntValue("opStatus"));
        assertEquals(-8, server.call("/main/revolvePraise.gg", herSession, revolve).getIntValue("errorCode"));

        logIn("12600001111", "secret");
        PraiseNotiNewActivity pending = Robolectric.buildActivity(PraiseNotiNewActivity.class).setup().get();
        // The history opens from the pending screen's right navigation button.
        tap(pending, R.id.navi_right_btn);
        PraiseNotiHistoryActivity history = follow(PraiseNotiHistoryActivity.class);
        final RecyclerView list = waitForView(history, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals("用户2222", ((TextView) list.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_nick)).getText().toString());
        // The pending activity is still alive underneath, and its adapter holds no items because
        // the only praise was resolved.
        assertEquals(0, ((RecyclerView) pending.findViewById(R.id.praise_noti_new_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aManSeesWhatAWomansPraiseSaysInTheBottleHistory() throws Exception {
        String man = registerOnServer("12600003333", "secret", 0);
        registerOnServer("12600004444", "secret", 1);
        praise(sessionOf("12600004444", "secret"), man);

        logIn("12600003333", "secret");
        BottleNotiNewActivity bottles = Robolectric.buildActivity(BottleNotiNewActivity.class).setup().get();
        tap(bottles, R.id.navi_right_btn);
        BotttleNotiHistoryActivity history = follow(BotttleNotiHistoryActivity.class);
        final RecyclerView list = waitForView(history, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // The praise content is compared in full.
        assertEquals("她有点喜欢你,想了解你更多一些", ((TextView) list.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_content)).getText().toString());
    }
}

/*
 * Submits a supplement for one answer of the first question in the truth list and an access text
 * for another. It checks that both reach the server keyed by answer id. After a refresh event, the
 * first answer must show its pending status and lock its input. answerRow reaches the answer rows
 * inside the first question's item_layout container.
 */
package com.midenix.peanut.view.activityimpl.light;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.event.RefreshDmxEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ZxhKcActivityTest extends AppTest {

    /** The row of the answer at index i of the first question shown. */
    private static View answerRow(RecyclerView list, int i) {
        // Assumes child 0 of the list is the first question shown; i counts direct children of its
        // item_layout, so index 0 is the first answer row and index 1 the second.
        return ((ViewGroup) list.getChildAt(0).findViewById(R.id.item_layout)).getChildAt(i);
    }

    @Test
    public void aSupplementAndAnAccessTextWaitForReviewOnTheServer() throws Exception {
        registerOnServer("13800006666", "secret", 1);
        logIn("13800006666", "secret");
        ZxhKcActivity truth = Robolectric.buildActivity(ZxhKcActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) truth.findViewById(R.id.rv_zxh_ku_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals("你做过最疯狂的事是什么？", ((TextView) list.getChildAt(0).findViewById(R.id.text_question)).getText().toString());

        View first = answerRow(list, 0);
        ((EditText) first.findViewById(R.id.edit_supply)).setText("  在山顶看日出 ");
        first.findViewById(R.id.btn_submit_supply).performClick();
        // Waiting for the success toast makes the second submit start only after the first has
        // finished.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        View second = answerRow(list, 1);
        ((EditText) second.findViewById(R.id.edit_access)).setText("好友可见");
        second.findViewById(R.id.btn_submit_access).performClick();
        // The map is fetched once and then polled, so the wait depends on the server filling this
        // same object; keys "11" and "12" are the ids of the two answer rows used here.
        final JSONObject sent = (JSONObject) server.userField("13800006666", "truth");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.containsKey("12");
            }
        });
        assertEquals("在山顶看日出", sent.getJSONObject("11").getString("supply"));
        assertEquals("好友可见", sent.getJSONObject("12").getString("access"));

        // Posting the refresh event makes the screen reload the list from the server, which is
        // where the pending status comes from.
        EventBus.getDefault().post(new RefreshDmxEvent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "待审核".equals(((TextView) answerRow(list, 0).findViewById(R.id.text_status_supply)).getText().toString());
            }
        });
        // A supplement under review can no longer be focused, and the first row's access status
        // stays empty because the access text went to the second row.
        assertFalse(answerRow(list, 0).findViewById(R.id.edit_supply).isFocusable());
        assertEquals("", ((TextView) answerRow(list, 0).findViewById(R.id.text_status_access)).getText().toString());
    }
}

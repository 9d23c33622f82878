/*
 * Checks the quick replies for red packets. A woman fills the five reply fields and submits. The
 * server must keep the replies trimmed and in status 0. On reopening, the screen must show the
 * same texts in locked fields with the commit button switched to a review-pending label.
 */
package com.midenix.peanut.view.activityimpl;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HongbaoReplyActivityTest extends AppTest {

    /**
     * The five reply fields in server order, so FIELDS[i] corresponds to entry i of quickReplies.
     */
    private static final int[] FIELDS = {R.id.et_smart_content1, R.id.et_smart_content2,
            R.id.et_smart_content3, R.id.et_smart_content4, R.id.et_smart_content5};

    @Test
    public void savedRepliesReachTheServerAndComeBack() throws Exception {
        final String woman = registerOnServer("12600004444", "secret", 1);
        logIn("12600004444", "secret");
        final HongbaoReplyActivity reply = Robolectric.buildActivity(HongbaoReplyActivity.class).setup().get();
        // The commit button shows its submit label only after the current replies load, and typing
        // waits for that.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交".equals(((TextView) reply.findViewById(R.id.btn_smart_setting_commit)).getText().toString());
            }
        });
        for (int i = 0; i < FIELDS.length; i++) {
            // Each text has a space at both ends, so the stored value shows that replies are
            // trimmed.
            type(reply, FIELDS[i], " 谢谢红包" + (i + 1) + " ");
        }
        tap(reply, R.id.btn_smart_setting_commit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.isFinishing();
            }
        });
        JSONArray kept = (JSONArray) server.userField(woman, "quickReplies");
        // Entry 2 is the third field: " 谢谢红包3 " is typed and "谢谢红包3" is kept.
        assertEquals("谢谢红包3", kept.getJSONObject(2).getString("content"));
        // A newly saved reply is stored with status 0.
        assertEquals(0, kept.getJSONObject(2).getIntValue("status"));

        final HongbaoReplyActivity again = Robolectric.buildActivity(HongbaoReplyActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On reopening, the button label changes to the review-pending text once the saved
                // replies load.
                return "审核中".equals(((TextView) again.findViewById(R.id.btn_smart_setting_commit)).getText().toString());
            }
        });
        for (int i = 0; i < FIELDS.length; i++) {
            TextView field = (TextView) again.findViewById(FIELDS[i]);
            // Each field must show the saved text, trimmed.
            assertEquals("谢谢红包" + (i + 1), field.getText().toString());
            // A reply waiting for review can't be edited.
            assertFalse(field.isFocusable());
        }
    }
}

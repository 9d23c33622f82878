/*
 * Tests that a woman's saved automatic reply to dynamics is stored on the server under
 * autoReplies.putDynamicReply. A freshly opened reply screen then shows the saved text with the
 * state 待审核. Saving finishes the first screen, and the second screen's state is filled in once its
 * load completes, so both steps wait.
 */
package com.midenix.peanut.view.activityimpl;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SmartReplyActivityTest extends AppTest {

    @Test
    public void aSavedReplyWaitsForReview() throws Exception {
        final String woman = registerOnServer("12600003333", "secret", 1);
        logIn("12600003333", "secret");
        final SmartReplyActivity reply = Robolectric.buildActivity(SmartReplyActivity.class).setup().get();
        type(reply, R.id.et_smart_content2, "谢谢关注我的动态");
        tap(reply, R.id.btn_smart_setting_commit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.isFinishing();
            }
        });
        assertEquals("谢谢关注我的动态", ((JSONObject) server.userField(woman, "autoReplies")).getString("putDynamicReply"));

        // A new screen, so the text and state below come from a fresh load and not from what was
        // typed.
        final SmartReplyActivity again = Robolectric.buildActivity(SmartReplyActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the loaded state text, since it is filled in after the screen opens.
                return "待审核".equals(((TextView) again.findViewById(R.id.tv_smart_state2)).getText().toString());
            }
        });
        assertEquals("谢谢关注我的动态", ((TextView) again.findViewById(R.id.et_smart_content2)).getText().toString());
    }
}

/*
 * Registers an account and posts a note for it through direct server calls. It then logs in, opens
 * the user's own detailed space, waits for the note text, and checks the nickname line.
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

public class MySpaceDetailActivityTest extends AppTest {

    @Test
    public void myDetailedSpaceShowsMyProfileAndLatestNote() throws Exception {
        JSONObject account = new JSONObject();
        account.put("mobileNo", "12700004444");
        account.put("password", "secret");
        account.put("nickName", "用户4444");
        account.put("sex", 0);
        String session = server.call("/user/register.gg", null, account).getString("sessionId");
        JSONObject note = new JSONObject();
        note.put("content", "今天的晚霞很好看");
        // Status 1 confirms the note was stored before the screen loads it.
        assertEquals(1, server.call("/recommend/sendPhotoNotes.gg", session, note).getIntValue("status"));
        logIn("12700004444", "secret");

        final MySpaceDetailActivity space = Robolectric.buildActivity(MySpaceDetailActivity.class).setup().get();
        // The notes view may only appear after loading, so it is awaited before its text is
        // polled.
        final TextView notes = waitForView(space, R.id.notes_text);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今天的晚霞很好看".equals(notes.getText().toString());
            }
        });
        // The nickname line ends in a number. Replacing the trailing digits with 0 makes the check
        // independent of that value; for example, a line ending in ", 27" compares as ", 0".
        assertEquals("用户4444 , 0", ((TextView) space.findViewById(R.id.tv_nickname)).getText().toString().replaceAll("\\d+$", "0"));
    }
}

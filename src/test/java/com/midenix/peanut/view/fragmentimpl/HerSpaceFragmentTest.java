/*
 * Opens a woman's space as a man through FragContainerActivity, then checks what it shows and that
 * its actions reach the fake server. The profile must show her height, hide education, and show
 * one tag and one gift. Liking adds her to his collects, and sending a chat message adds one
 * message. A report through the popup records one report of type 2 on her. Blacklisting through
 * the popup and the confirm dialog adds her to his blacklist.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HerSpaceFragmentTest extends AppTest {

    @Test
    public void herSpaceShowsHerProfileAndItsActionsReachTheServer() throws Exception {
        final String her = registerOnServer("12700002222", "secret", 1);
        final String me = registerOnServer("12700001111", "secret", 0);
        String session = sessionOf("12700002222", "secret");
        JSONObject profile = new JSONObject();
        profile.put("height", 168);
        // Her height is set through her own session and is expected back with a "cm" suffix.
        server.call("/space/updateUserInfo.gg", session, profile);
        JSONObject answer = new JSONObject();
        answer.put("questionId", "1");
        answer.put("answerId", "11");
        // She answers one question before he looks at her space.
        server.call("/qa/answer.gg", session, answer);
        // Sets up the gift data on the server; the gift grid must end with exactly one entry.
        server.giveIncome(me, her, 1, 500);
        logIn("12700001111", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class)
                .putExtra(FragContainerActivity.KEY_FRAGMENT, HerSpaceFragment.class.getName())
                .putExtra("KEY_LOOKUSERID", her);
        final FragContainerActivity space = open(intent);
        final TextView nickname = waitForView(space, R.id.item_space2_nickname);
        assertEquals("用户2222", nickname.getText().toString());
        assertEquals("168cm", ((TextView) space.findViewById(R.id.item_space2_height)).getText().toString());
        // Education was never set, so its row is hidden.
        assertEquals(View.GONE, space.findViewById(R.id.item_space2_education_ll).getVisibility());
        assertEquals(1, ((ViewGroup) space.findViewById(R.id.f_space_ziliao_tags1)).getChildCount());
        final GridView gifts = waitForView(space, R.id.space_gift_recycleview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gifts.getAdapter().getCount() == 1;
            }
        });

        tap(space, R.id.like_she);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once his collects list contains her id.
                return ((List<?>) server.userField(me, "collects")).contains(her);
            }
        });
        // The count is taken before sending, so the wait looks for exactly one new message
        // whatever was there before.
        final int messages = server.messageCount(me, her);
        ((EditText) space.findViewById(R.id.chat_input_text)).setText("你好呀");
        space.findViewById(R.id.chat_input_send).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.messageCount(me, her) == messages + 1;
            }
        });

        tap(space, R.id.space_topbar_right);
        // The first popup offers the report, and a second popup lists the reasons; the reason
        // picked here is stored as report type 2.
        popupItem("举报").performClick();
        popupItem("广告骚扰").performClick();
        tap(space, R.id.space_topbar_right);
        popupItem("拉黑").performClick();
        // Draining the looper attaches the confirm dialog before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        space.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment").getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> reports = (List<?>) server.userField(her, "reports");
                List<?> blacklist = (List<?>) server.userField(me, "blacklist");
                // Both fields are null-checked because the server may not have them until the
                // first report or block.
                return reports != null && reports.size() == 1 && blacklist != null && blacklist.contains(her);
            }
        });
        assertEquals(2, ((JSONObject) ((List<?>) server.userField(her, "reports")).get(0)).getIntValue("type"));
    }

    /** The item with that text in the popup shown last. */
    private static View popupItem(String text) {
        // The latest popup's content view must be a ViewGroup whose direct children are the items.
        // Only direct TextView children are compared, and an AssertionError naming the text fails
        // the test when none match.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no popup item " + text);
    }
}

/*
 * Checks the praise notification list. A second account praises the first through the server with
 * a message. The first account then signs in and opens the notification fragment in
 * FragContainerActivity. The test finds the praise row and checks its message and match text, taps
 * its button and confirms in the send-message dialog activity. It then waits until the server
 * shows the praise returned and the row has left the list. praiseRow finds the row by its button
 * because other kinds of row can come before it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.PraiseSendMsgDialogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PraiseNotiFragmentTest extends AppTest {

    /** The row of a praise among the list's rows (the first may be the strip of users nearby), or null. */
    private static View praiseRow(RecyclerView list) {
        // Only attached children are searched, and the first child holding the praise button wins;
        // with no such child the result is null, which the waits use as "not yet" or "gone".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.praise_noti_item_btn) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPraiseWithItsMessageIsLikedBackFromTheList() throws Exception {
        final String woman = registerOnServer("12930001111", "secret", 1);
        final String man = registerOnServer("12930002222", "secret", 0);
        // A separate session lets the second account act on the server while the first account is
        // the one signed in on the device.
        String session = sessionOf("12930002222", "secret");
        JSONObject like = new JSONObject();
        like.put("likedUserId", woman);
        like.put("message", "你好呀");
        // The praise is made straight on the server, so the list has to show it on its first load.
        server.call("/love/likeSomeOne.gg", session, like);

        logIn("12930001111", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, PraiseNotiFragment.class.getName());
        FragContainerActivity host = open(intent);
        final RecyclerView list = waitForView(host, R.id.new_pair_result_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return praiseRow(list) != null;
            }
        });
        View row = praiseRow(list);
        assertEquals("你好呀", ((TextView) row.findViewById(R.id.praise_noti_item_msg)).getText().toString());
        // For these two freshly registered accounts the match text is expected to end in a score
        // of 0%.
        assertEquals("契合度：0%", ((TextView) row.findViewById(R.id.praise_noti_item_match)).getText().toString());

        row.findViewById(R.id.praise_noti_item_btn).performClick();
        // The click starts the send-message dialog activity, which the test then drives to send
        // the praise back.
        PraiseSendMsgDialogActivity dialog = follow(PraiseSendMsgDialogActivity.class);
        tap(dialog, R.id.praise_sendmsg_dialog_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray praised = (JSONArray) server.userField(man, "praises");
                return praised != null && praised.contains(woman);
            }
        });
        // This wait runs after the server check, so an emptied list means the answered row was
        // removed and not that the list never loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return praiseRow(list) == null;
            }
        });
    }
}

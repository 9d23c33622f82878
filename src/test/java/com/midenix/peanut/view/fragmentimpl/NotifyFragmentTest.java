/*
 * Checks the notifications screen against rows written straight into the local NotifyContract
 * store. The notify helper builds one row with the current time as its send time. The test inserts
 * a system message and a visitor notice for the signed-in user, then opens NotifyFragment in the
 * container. It checks the unread visitor badge and opens the visitors list. The visitor must
 * appear there and be marked read, after which the badge is hidden.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.NotifyLookMeListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class NotifyFragmentTest extends AppTest {

    /**
     * The send time is the current epoch milliseconds, stored as a string.
     */
    private static NotifyCommonObj notify(String msgId, int group, String toUserId, String nickName, String content) {
        NotifyCommonObj notify = new NotifyCommonObj();
        notify.setMsgId(msgId);
        notify.setGroup(group);
        notify.setToUserId(toUserId);
        notify.setSendUserNickName(nickName);
        notify.setContent(content);
        notify.setSendTime(String.valueOf(System.currentTimeMillis()));
        return notify;
    }

    @Test
    public void theVisitorsHeaderOpensWhoLookedAtMeAndMarksThemRead() throws Exception {
        String me = registerOnServer("12700003333", "secret", 0);
        logIn("12700003333", "secret");
        final Context app = RuntimeEnvironment.getApplication();
        // Group 0 holds the system message and group 2 the visitor notice, both addressed to the
        // signed-in user's id.
        NotifyContract.insert(app, notify("sys1", 0, me, null, "欢迎来到花生"));
        NotifyContract.insert(app, notify("look1", 2, me, "用户4444", "看过你"));

        Intent intent = new Intent(app, FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, NotifyFragment.class.getName());
        final Activity screen = open(intent);
        final RecyclerView list = waitForView(screen, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two stored notifications are expected to give three list items, so the list has
                // one row beyond them.
                return list.getAdapter().getItemCount() == 3;
            }
        });
        // The single unread visitor should show as '+1'.
        assertEquals("+1", ((TextView) screen.findViewById(R.id.tv_look_unread)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_set_readed).getVisibility());

        tap(screen, R.id.rl_look_container);
        // follow, from AppTest, runs the NotifyLookMeListActivity that the header tap started.
        NotifyLookMeListActivity visitors = follow(NotifyLookMeListActivity.class);
        final RecyclerView visits = waitForView(visitors, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the visitor row is shown, and no unread look-group
                // notices remain in the store.
                return visits.getChildCount() > 0
                        && NotifyContract.findCountByReadState(app, NotifyContract.READ_NO, NotifyContract.GROUP_TYPE_LOOK) == 0;
            }
        });
        // The row's title is the sender's nickname from the stored notice.
        assertEquals("用户4444", ((TextView) visits.getChildAt(0).findViewById(R.id.notify_title)).getText().toString());
        // With the unread count at zero, the badge on the first screen is expected to be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_look_unread).getVisibility());
    }
}

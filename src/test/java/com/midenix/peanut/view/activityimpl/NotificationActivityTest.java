/*
 * Stores notices directly through NotiContract: two for the logged-in user and one for another
 * user. It then opens NotificationActivity with an inbox whose receive id is "0". The list must
 * show only the user's notices, ordered by send time from newest, and must pick up a notice
 * inserted while the screen is open.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class NotificationActivityTest extends AppTest {

    /**
     * Builds a notice with sender id "0" and message type "0"; sendTime decides where it sits in
     * the list.
     */
    private static MessageView notice(String id, String toUserId, String content, long sendTime) {
        MessageView notice = new MessageView();
        notice.setMsgContentId(id);
        notice.setSendId("0");
        notice.setReceiveId(toUserId);
        notice.setContent(content);
        notice.setSendTime(sendTime);
        notice.setMsgType("0");
        return notice;
    }

    @Test
    public void theNoticeScreenListsOnlyMyNoticesNewestFirst() throws Exception {
        String me = registerOnServer("12700005555", "secret", 1);
        String other = registerOnServer("12700006666", "secret", 0);
        logIn("12700005555", "secret");
        NotiContract.insterNotiMsg(RuntimeEnvironment.getApplication().getContentResolver(), notice("n1", me, "资料审核通过", 1000));
        NotiContract.insterNotiMsg(RuntimeEnvironment.getApplication().getContentResolver(), notice("n2", me, "头像审核通过", 2000));
        // Addressed to the other user and the newest of all, so it would head the list if
        // receivers were not filtered.
        NotiContract.insterNotiMsg(RuntimeEnvironment.getApplication().getContentResolver(), notice("n3", other, "不是我的通知", 3000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        MessageInboxView inbox = new MessageInboxView();
        inbox.setReceiveId("0");
        // The cast selects the Parcelable overload of putExtra for the inbox bean.
        intent.putExtra("key_inbox", (android.os.Parcelable) inbox);
        NotificationActivity screen = open(intent);
        final ListView list = waitForView(screen, R.id.notification_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows, because n3 is excluded and leaves n1 and n2.
                return list.getAdapter().getCount() == 2;
            }
        });
        // n2, at time 2000, comes before n1, at time 1000.
        assertEquals("头像审核通过", ((MessageView) list.getAdapter().getItem(0)).getContent());
        assertEquals("资料审核通过", ((MessageView) list.getAdapter().getItem(1)).getContent());

        // A notice stored while the screen is open is listed at once.
        NotiContract.insterNotiMsg(RuntimeEnvironment.getApplication().getContentResolver(), notice("n4", me, "相册审核通过", 4000));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // n4 has the latest time, 4000, so it heads the list.
        assertEquals("相册审核通过", ((MessageView) list.getAdapter().getItem(0)).getContent());
    }
}

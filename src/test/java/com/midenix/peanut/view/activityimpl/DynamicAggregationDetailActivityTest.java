/*
 * Tests the screen that gathers one followed user's notifications. Notifications are written
 * straight into the local NotifyContract store, and the screen is opened with a
 * FollowUserInnerView for her. Its RecyclerView must show a header and her two notifications,
 * newest first. Showing them marks hers read while another sender's stays unread, and tapping her
 * answer opens her space.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.model.bean.FollowUserInnerView;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class DynamicAggregationDetailActivityTest extends AppTest {

    /**
     * Builds a question-and-answer notification. Every one made here carries the same content
     * text, and sendTime is stored as epoch milliseconds in a string.
     */
    private static NotifyCommonObj notify(String msgId, String sendId, String toUserId, int group, String title, long sendTime) {
        NotifyCommonObj notify = new NotifyCommonObj();
        notify.setMsgId(msgId);
        notify.setSendId(sendId);
        notify.setToUserId(toUserId);
        notify.setGroup(group);
        notify.setTitle(title);
        notify.setContentType(DynamicAggregationDetailActivity.ITEM_TYPE_QA);
        notify.setContentUrl("周末去爬山");
        notify.setSendTime(String.valueOf(sendTime));
        return notify;
    }

    @Test
    public void aFollowedUsersNewsAreListedNewestFirstAndMarkedRead() throws Exception {
        String me = registerOnServer("12700007777", "secret", 0);
        final String her = registerOnServer("12700008888", "secret", 1);
        logIn("12700007777", "secret");
        final Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // n1 is one minute older than n2. n3 comes from a different sender id, so it must stay out
        // of her list.
        NotifyContract.insert(app, notify("n1", her, me, 0, "她关注了新话题", now - 60000));
        NotifyContract.insert(app, notify("n2", her, me, 1, "她回答了小编专访", now));
        NotifyContract.insert(app, notify("n3", "1", me, 0, "别人的消息", now));

        FollowUserInnerView followed = new FollowUserInnerView();
        followed.setUserId(Long.parseLong(her));
        followed.setNickName("用户8888");
        followed.setClose(35);
        Intent intent = new Intent(app, DynamicAggregationDetailActivity.class);
        intent.putExtra("followUserInnerView", followed);
        final DynamicAggregationDetailActivity news = open(intent);
        final RecyclerView list = news.findViewById(R.id.rcv_aggregation_list);
        // Three items: a header first, then her two notifications, with n3 not among them.
        assertEquals(3, list.getAdapter().getItemCount());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready when all three children are laid out and exactly one
                // notification, n3, is still unread, which shows that both of hers were marked
                // read.
                return list.getChildCount() == 3
                        && NotifyContract.findCountByReadState(app, NotifyContract.READ_NO, null) == 1;
            }
        });
        // The header shows setClose(35) as a percentage.
        assertEquals("亲密度 35%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_intimacy)).getText().toString());
        View answer = list.getChildAt(1);
        // n2 comes first because it is newer. Its group 1 layout uses the second title view and
        // shows the content text.
        assertEquals("她回答了小编专访", ((TextView) answer.findViewById(R.id.tv_notice_title2)).getText().toString());
        assertEquals("周末去爬山", ((TextView) answer.findViewById(R.id.tv_qa_content)).getText().toString());
        // n1, in group 0, uses the plain title view.
        assertEquals("她关注了新话题", ((TextView) list.getChildAt(2).findViewById(R.id.tv_notice_title)).getText().toString());

        answer.findViewById(R.id.ll_item_content_container).performClick();
        // Tapping the answer's content starts her space, with her id in the space uid extra.
        assertEquals(her, nextStarted().getStringExtra(Constants.INTENT_KEY_SPACE_UID));
    }
}

/*
 * Follows a comment reminder end to end. The logged-in user posts a topic in theme 4 through the
 * app's own session, and a second user comments on it. The theme screen then shows its remind
 * marker, and tapping it starts TopicAlertActivity, which lists the comment. Tapping that row
 * starts TopicDetailActivity for topic 1. Afterwards the server's reminder query with isRead 1
 * returns an empty list.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class TopicAlertActivityTest extends AppTest {

    @Test
    public void aCommentOnMyTopicRemindsMeAndOpensTheTopic() throws Exception {
        registerOnServer("12900005555", "secret", 1);
        logIn("12900005555", "secret");
        // The session is read from the app's preferences after logIn, so the topic belongs to the
        // user the screens run as.
        String mine = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        JSONObject post = new JSONObject();
        post.put("themeId", "4");
        post.put("content", "推荐一首歌");
        server.call("/bbs/sendTopic.gg", mine, post);
        registerOnServer("12900006666", "secret", 0);
        String other = sessionOf("12900006666", "secret");
        JSONObject comment = new JSONObject();
        // Topic id "1" relies on this topic being the only one posted on the server in this test.
        comment.put("topicId", "1");
        comment.put("commentContent", "好听");
        // This comment carries isReplay 1, which TopicDetailActivityTest's helper does not send.
        comment.put("isReplay", 1);
        server.call("/bbs/sendComment.gg", other, comment);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicThemeDetailActivity.class);
        intent.putExtra("KEY_TOPIC_THEMEID", "4");
        intent.putExtra("KEY_TOPIC_THEMENAME", "音乐");
        final TopicThemeDetailActivity theme = open(intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theme.findViewById(R.id.f_topic_remind).getVisibility() == View.VISIBLE;
            }
        });
        // Tapping topic_remind must start the alert screen, checked next by its class name.
        tap(theme, R.id.topic_remind);
        Intent alertIntent = nextStarted();
        assertEquals(TopicAlertActivity.class.getName(), alertIntent.getComponent().getClassName());
        // the reminders are stored on a pool thread after the dot shows; the list reads them from there
        Thread.sleep(300);
        final TopicAlertActivity alert = open(alertIntent);
        final ListView list = (ListView) alert.findViewById(R.id.a_alert_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the reminders load. Exactly one row is expected, for
                // the single comment.
                return list.getAdapter() != null && list.getChildCount() == 1;
            }
        });
        // The commenter registered with a phone ending in 6666, so the row title is "用户6666" and
        // the description is the comment text.
        assertEquals("用户6666", ((TextView) list.getChildAt(0).findViewById(R.id.item_alert_title)).getText().toString());
        assertEquals("好听", ((TextView) list.getChildAt(0).findViewById(R.id.item_alert_desc)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("KEY_TOPIC_TOPICID"));
        // Opening the topic from the reminder is expected to change the reminder on the server.
        // The test waits until the query it names unread comes back empty.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject unread = new JSONObject();
                unread.put("isRead", 1);
                return server.call("/bbs/getBbsUserRemind.gg", mine(), unread).getJSONArray("remindViewList").isEmpty();
            }
        });
    }

    /**
     * Rereads the stored session on each call, so the callable above can use it without capturing
     * a local.
     */
    private String mine() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
    }
}

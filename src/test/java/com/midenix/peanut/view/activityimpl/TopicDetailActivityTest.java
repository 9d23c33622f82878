/*
 * Checks the topic detail screen against the test server. Topics and comments by other users are
 * created directly through server.call with their own sessions, and the screen runs as a
 * separately logged-in user. The tests cover a comment being listed and reminding the author, a
 * reply routing reminders to the replied-to writer and then back to the author, an avatar tap
 * opening the commenter's space, and the author deleting the topic. Each test posts exactly one
 * topic, so topic id "1" is the one under test.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class TopicDetailActivityTest extends AppTest {

    /**
     * The topic id is passed as a String extra.
     */
    private static Intent topic(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("KEY_TOPIC_TOPICID", topicId);
        return intent;
    }

    private void postTopic(String session, String themeId, String content) {
        JSONObject post = new JSONObject();
        post.put("themeId", themeId);
        post.put("content", content);
        server.call("/bbs/sendTopic.gg", session, post);
    }

    /**
     * The topic id is hard-wired to "1". That is right only because each test posts a single topic
     * before commenting.
     */
    private void commentOnTheFirstTopic(String session, String content) {
        JSONObject comment = new JSONObject();
        comment.put("topicId", "1");
        comment.put("commentContent", content);
        server.call("/bbs/sendComment.gg", session, comment);
    }

    /** The view with the id in the first comment row, once the list shows one. */
    private static View waitForRow(final ListView list, final int id) throws Exception {
        // findViewById on the list searches every visible row, so this passes once any row holds a
        // view with the id. It returns the first match.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(id) != null;
            }
        });
        // The view is looked up again after the wait, because the callable returns only a flag.
        return list.findViewById(id);
    }

    @Test
    public void aCommentIsListedUnderTheTopicAndRemindsItsAuthor() throws Exception {
        registerOnServer("12900002222", "secret", 1);
        // The author is registered and holds a session but never logs in, so the screen does not
        // run as the author.
        String author = sessionOf("12900002222", "secret");
        postTopic(author, "1", "有人一起去旅行吗");
        registerOnServer("12900003333", "secret", 0);
        logIn("12900003333", "secret");

        final TopicDetailActivity detail = open(topic("1"));
        final TextView title = (TextView) detail.findViewById(R.id.item_topiclist_title);
        // The wait for the title makes sure the topic has loaded before text is sent, so the
        // comment goes to topic 1.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "有人一起去旅行吗".equals(title.getText().toString());
            }
        });
        type(detail, R.id.chat_input_text, "我也想去");
        tap(detail, R.id.chat_input_send);
        final ListView list = (ListView) detail.findViewById(R.id.a_topic_detail_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the reply-count label and the comment adapter must reflect the new comment.
                // topics unwraps the adapter from its header wrapper.
                return "1".equals(((TextView) detail.findViewById(R.id.item_topic_reply_count)).getText().toString())
                        && TopicThemeDetailActivityTest.topics(list).getData().size() == 1;
            }
        });
        BbsCommentView comment = (BbsCommentView) TopicThemeDetailActivityTest.topics(list).getData().get(0);
        assertEquals("我也想去", comment.getContent());
        assertEquals("用户3333", comment.getSendNickName());

        JSONObject unread = new JSONObject();
        unread.put("isRead", 1);
        // Exactly one reminder reaches the topic's author for the single comment.
        assertEquals(1, server.call("/bbs/getBbsUserRemind.gg", author, unread).getJSONArray("remindViewList").size());
    }

    @Test
    public void aCommentAfterAReplyGoesToTheTopicsAuthor() throws Exception {
        registerOnServer("12900005555", "secret", 1);
        String author = sessionOf("12900005555", "secret");
        postTopic(author, "1", "周末去爬山");
        registerOnServer("12900006666", "secret", 0);
        String other = sessionOf("12900006666", "secret");
        commentOnTheFirstTopic(other, "算我一个");
        registerOnServer("12900007777", "secret", 0);
        logIn("12900007777", "secret");

        final TopicDetailActivity detail = open(topic("1"));
        final ListView list = (ListView) detail.findViewById(R.id.a_topic_detail_listview);
        // Tapping reply on the first comment points the next send at that comment's writer. The
        // reply count then goes from 1 to 2.
        waitForRow(list, R.id.item_topic_reply_reply).performClick();
        type(detail, R.id.chat_input_text, "几点出发");
        tap(detail, R.id.chat_input_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(((TextView) detail.findViewById(R.id.item_topic_reply_count)).getText().toString());
            }
        });
        // A second send after the reply is still counted on the topic, taking the count to 3. Its
        // reminder goes to the author, not to the earlier commenter.
        type(detail, R.id.chat_input_text, "我带水");
        tap(detail, R.id.chat_input_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(((TextView) detail.findViewById(R.id.item_topic_reply_count)).getText().toString());
            }
        });

        JSONObject unread = new JSONObject();
        unread.put("isRead", 1);
        // The first reminder of each user is compared. The author gets "我带水" and the replied-to
        // commenter gets "几点出发".
        assertEquals("我带水", server.call("/bbs/getBbsUserRemind.gg", author, unread).getJSONArray("remindViewList")
                .getJSONObject(0).getString("remindContent"));
        assertEquals("几点出发", server.call("/bbs/getBbsUserRemind.gg", other, unread).getJSONArray("remindViewList")
                .getJSONObject(0).getString("remindContent"));
    }

    @Test
    public void tappingACommentersAvatarOpensTheirSpace() throws Exception {
        registerOnServer("12900008888", "secret", 1);
        postTopic(sessionOf("12900008888", "secret"), "1", "周末去爬山");
        String commenter = registerOnServer("12900009999", "secret", 0);
        commentOnTheFirstTopic(sessionOf("12900009999", "secret"), "算我一个");
        registerOnServer("12900001111", "secret", 0);
        logIn("12900001111", "secret");

        final TopicDetailActivity detail = open(topic("1"));
        final ListView list = (ListView) detail.findViewById(R.id.a_topic_detail_listview);
        waitForRow(list, R.id.item_topic_reply_icon).performClick();
        Intent space = nextStarted();
        assertEquals(HerSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The extra must equal the id that registerOnServer returned for the commenter.
        assertEquals(commenter, space.getStringExtra(Constants.INTENT_KEY_SPACE_UID));
    }

    @Test
    public void theAuthorDeletesTheTopic() throws Exception {
        registerOnServer("12900004444", "secret", 0);
        logIn("12900004444", "secret");
        // posted through the app's session, as the screen's user
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        postTopic(session, "3", "最近看了什么电影");

        // Topic 1 was posted with this screen's own session, which is the case where the delete
        // control is expected to show.
        final TopicDetailActivity detail = open(topic("1"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown requires the view and all its ancestors to be visible, so a hidden
                // parent keeps this waiting.
                return detail.findViewById(R.id.topic_detail_delete).isShown();
            }
        });
        tap(detail, R.id.topic_detail_delete);
        waitForDialogAndConfirm(detail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // The screen must finish with result code 4352, and the test checks that exact value.
        assertEquals(4352, org.robolectric.Shadows.shadowOf(detail).getResultCode());
        JSONObject ask = new JSONObject();
        ask.put("topicId", "1");
        // After deletion, fetching topic 1 returns error code -21.
        assertEquals(-21, server.call("/bbs/getBbsTopic.gg", session, ask).getIntValue("errorCode"));
    }

    /** Taps the confirm button of the dialog the screen shows. */
    private static void waitForDialogAndConfirm(final TopicDetailActivity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog fragment is added asynchronously and is found by its tag. Its view is
                // read only after it exists.
                return activity.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment") != null;
            }
        });
        activity.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment").getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
    }
}

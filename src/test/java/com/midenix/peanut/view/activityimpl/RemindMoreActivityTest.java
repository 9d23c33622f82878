/*
 * Tests that the "my topics" entry on the remind-more screen lists the user's own posts, newest
 * first. Two topics are posted through the server with the session that logIn stored in shared
 * preferences, then the screen is opened and the first list row is checked for the later post and
 * its theme name.
 */
package com.midenix.peanut.view.activityimpl;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class RemindMoreActivityTest extends AppTest {

    @Test
    public void myTopicsListWhatIPosted() throws Exception {
        registerOnServer("12900007777", "secret", 0);
        logIn("12900007777", "secret");
        // logIn stores the session in the "peanut_session" preferences, and the posts must use
        // that session to count as this user's.
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        for (String content : new String[]{"跑步打卡", "今天练了腿"}) {
            JSONObject post = new JSONObject();
            post.put("themeId", "10");
            post.put("content", content);
            server.call("/bbs/sendTopic.gg", session, post);
        }

        RemindMoreActivity more = Robolectric.buildActivity(RemindMoreActivity.class).setup().get();
        tap(more, R.id.a_remind_more_mytopic);
        final MyTopicActivity mine = follow(MyTopicActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.a_mytopic_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until exactly the two posted topics are laid out as list children.
                return list.getAdapter() != null && list.getChildCount() == 2;
            }
        });
        // The second post comes first, so the list is ordered newest first; the theme shown is the
        // name for the themeId that was sent.
        assertEquals("今天练了腿", ((TextView) list.getChildAt(0).findViewById(R.id.item_topiclist_title)).getText().toString());
        assertEquals("健身", ((TextView) list.getChildAt(0).findViewById(R.id.item_topic_my_theme)).getText().toString());
    }
}

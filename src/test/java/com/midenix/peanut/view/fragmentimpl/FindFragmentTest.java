/*
 * Exercises the discover tab. The server's topics show in the header, and tapping the first one
 * opens a category detail screen whose list loads posts. The love-letter entry opens
 * LoverLetterActivity. The second test checks each card's online state: her session is reused to
 * sign him in, so only he counts as signed in.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LoverLetterActivity;
import com.midenix.peanut.view.activityimpl.TopicCategoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class FindFragmentTest extends AppTest {

    @Test
    public void discoverShowsTheServersTopicsOpensATopicsPostsAndTheLoveLetters() throws Exception {
        String poster = registerOnServer("13000001111", "secret", 1);
        // A post in topic 1 gives the category detail list something to load.
        server.topics.addPost(poster, 1, "周末去海边", Collections.<String>emptyList(), 0, 0);
        registerOnServer("13000002222", "secret", 0);
        logIn("13000002222", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The intent that home starts during setup is discarded, so the next check sees the one
        // that the header tap starts.
        nextStarted();
        tap(home, R.id.home_tab2);
        final TextView first = waitForView(home, R.id.header_tv1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first header must show the travel topic's name, the same name given to topic
                // 1 in the next test.
                return "旅行".contentEquals(first.getText());
            }
        });

        tap(home, R.id.header_img1);
        Intent topic = nextStarted();
        assertEquals(TopicCategoryDetailActivity.class.getName(), topic.getComponent().getClassName());
        // open builds the started activity from that intent, so its list can be checked.
        TopicCategoryDetailActivity detail = open(topic);
        final RecyclerView posts = waitForView(detail, R.id.topic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0;
            }
        });

        // The love-letter entry is tapped on home, which is still there after the detail screen
        // opened.
        tap(home, R.id.love_letter_layout);
        assertEquals(LoverLetterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTopicsCardsTellWhetherThePosterIsSignedIn() throws Exception {
        JSONObject account = new JSONObject();
        account.put("mobileNo", "13000003333");
        account.put("password", "secret");
        account.put("sex", 1);
        // Calling register directly keeps the whole answer, both her userId and her sessionId.
        JSONObject her = server.call("/user/register.gg", null, account);
        server.topics.addPost(her.getJSONObject("userView").getString("userId"), 1, "她的", Collections.<String>emptyList(), 0, 0);
        String him = registerOnServer("13000004444", "secret", 0);
        server.topics.addPost(him, 1, "他的", Collections.<String>emptyList(), 0, 0);
        // Her phone signs him in instead, so she is signed in nowhere.
        account.put("mobileNo", "13000004444");
        server.call("/user/login.gg", her.getString("sessionId"), account);
        Topic travel = new Topic();
        // Guid 1 matches the topic id the two posts were added under.
        travel.setGuid(1);
        travel.setName("旅行");
        // The topic goes in under the "KEY_PARCELABLE_TOPIC" extra for the detail screen to read.
        TopicCategoryDetailActivity detail = Robolectric.buildActivity(TopicCategoryDetailActivity.class,
                new Intent().putExtra("KEY_PARCELABLE_TOPIC", travel)).setup().get();
        final RecyclerView posts = waitForView(detail, R.id.topic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posts.getChildCount() == 2;
            }
        });
        // Newest first: his card, then hers.
        assertEquals("在线", ((TextView) posts.getChildAt(0).findViewById(R.id.state_text)).getText().toString());
        assertEquals("离线", ((TextView) posts.getChildAt(1).findViewById(R.id.state_text)).getText().toString());
    }
}

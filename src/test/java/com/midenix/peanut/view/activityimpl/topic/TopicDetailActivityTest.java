/*
 * Opens the topic detail screen for topic 2 and checks that it lists only that topic's posts,
 * newest first, with the topic name in front of each post's text. The second test adds twelve
 * posts and likes the oldest. It switches to hot sort and loads more, from one page of ten to
 * twelve. After a refresh, loading more again ends at twelve, so paging starts over from page two.
 * feeds reads the adapter's backing data list.
 */
package com.midenix.peanut.view.activityimpl.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.model.bean.DynamicFeed;
import com.midenix.peanut.model.bean.DynamicTopic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class TopicDetailActivityTest extends AppTest {

    @Test
    public void showsATopicsPosts() throws Exception {
        String first = registerOnServer("13000031111", "secret", 1);
        String second = registerOnServer("13000032222", "secret", 1);
        server.topics.addPost(first, 2, "火锅", Collections.singletonList(server.address() + "/files/pot.jpg"), 0, 0);
        // This post is in topic 1, so it must not show on topic 2's screen.
        server.topics.addPost(second, 1, "别的话题", Collections.singletonList(server.address() + "/files/sea.jpg"), 0, 0);
        server.topics.addPost(second, 2, "烧烤", Collections.singletonList(server.address() + "/files/bbq.jpg"), 0, 0);
        registerOnServer("13000033333", "secret", 0);
        logIn("13000033333", "secret");

        DynamicTopic topic = new DynamicTopic();
        topic.setTopicId(2);
        topic.setTopicName("美食");
        topic.setTopicType(2);
        TopicDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.TOPIC_CHOOSE, topic));
        assertEquals("美食", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.dynamic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter reports three items for the two matching posts, so position 0 is not
                // a post: the newest post is at position 1 and the older one at 2.
                return list.getChildCount() >= 2 && list.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("用户2222", ((TextView) list.getChildAt(1).findViewById(R.id.iv_name)).getText().toString());
        // The shown content is the topic name joined to the post text, with no separator.
        assertEquals("美食烧烤", ((TextView) list.getChildAt(1).findViewById(R.id.tv_dynamic_content)).getText().toString());
        list.scrollToPosition(2);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After scrolling to position 2, the last attached child must be the older post.
                TextView last = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_dynamic_content);
                return last != null && "美食火锅".contentEquals(last.getText());
            }
        });
    }

    @Test
    public void moreRowsFollowTheHotSortAndStartAgainFromPageTwoAfterARefresh() throws Exception {
        String author = registerOnServer("13000034444", "secret", 1);
        long first = 0;
        for (int i = 0; i < 12; i++) {
            long cid = server.topics.addPost(author, 2, "帖" + i, Collections.singletonList(server.address() + "/files/p.jpg"), 0, 0);
            // first keeps the id of the first post added, the one that gets the like.
            first = i == 0 ? cid : first;
        }
        // The liker is also the user who signs in and views the topic.
        server.topics.like(first, registerOnServer("13000035555", "secret", 0));
        logIn("13000035555", "secret");
        DynamicTopic topic = new DynamicTopic();
        topic.setTopicId(2);
        topic.setTopicName("美食");
        final TopicDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.TOPIC_CHOOSE, topic));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.dynamic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The hot-sort control is looked up from the activity and may not exist until the
                // list has drawn, so the test waits for it.
                return activity.findViewById(R.id.sort_hot) != null;
            }
        });
        activity.findViewById(R.id.sort_hot).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With the only like, the oldest post leads the hot order.
                return "帖0".equals(feeds(list).get(0).getContentDesc());
            }
        });
        loadMore(list, 12);
        // After the liked post the rest run newest first, so position k holds post 12 minus k;
        // position 10 is post 2 and position 11 is post 1.
        assertEquals("帖2", feeds(list).get(10).getContentDesc());
        assertEquals("帖1", feeds(list).get(11).getContentDesc());

        // Back at the top, so the refreshed first page shows without its load-more row.
        list.scrollToPosition(0);
        // onRefresh is called directly; the wait for exactly ten items shows the data was replaced
        // by one page rather than appended.
        activity.onRefresh();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feeds(list).size() == 10;
            }
        });
        // Loading more again must end at twelve, so the page counter restarted at two.
        loadMore(list, 12);
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicFeed> feeds(RecyclerView list) {
        // The adapter is cast to BaseRecyclerViewAdapter of DynamicFeed; its data list holds only
        // posts, which is why its size is ten while the adapter counts extra rows.
        return ((BaseRecyclerViewAdapter<DynamicFeed>) list.getAdapter()).getData();
    }
}

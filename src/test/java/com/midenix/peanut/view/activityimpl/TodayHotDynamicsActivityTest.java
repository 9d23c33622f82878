/*
 * Seeds three posts by one user, each with one image under the server's /files path. A second user
 * likes only the middle post. The hot-dynamics screen must then show that post in its first slot,
 * fill three slots and leave the fourth invisible. Tapping the first slot starts
 * DynamicDetailActivity with the post's id.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class TodayHotDynamicsActivityTest extends AppTest {

    @Test
    public void listsTheServersHotDynamicsAndOpensOne() throws Exception {
        String poster = registerOnServer("13000021111", "secret", 1);
        server.topics.addPost(poster, 1, "去海边", Collections.singletonList(server.address() + "/files/sea.jpg"), 0, 0);
        long liked = server.topics.addPost(poster, 2, "吃火锅", Collections.singletonList(server.address() + "/files/pot.jpg"), 0, 0);
        server.topics.addPost(poster, 3, "看电影", Collections.singletonList(server.address() + "/files/film.jpg"), 0, 0);
        String viewer = registerOnServer("13000022222", "secret", 0);
        // A single like is enough to rank this post above the other two, which have none.
        server.topics.like(liked, viewer);
        logIn("13000022222", "secret");

        TodayHotDynamicsActivity activity = Robolectric.buildActivity(TodayHotDynamicsActivity.class).setup().get();
        final View hottest = activity.findViewById(R.id.hot_1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hottest.getVisibility() == View.VISIBLE;
            }
        });
        // The expected text is a label followed by the post content "吃火锅". The label belongs to
        // the value 2 that addPost received for this post.
        assertEquals("美食吃火锅", ((TextView) hottest.findViewById(R.id.hot_text)).getText().toString());
        // The poster's phone 13000021111 ends in 1111, which matches the expected nickname
        // "用户1111".
        assertEquals("用户1111", ((TextView) hottest.findViewById(R.id.hot_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_3).getVisibility());
        // Three posts fill slots 1 to 3. Slot 4 must be INVISIBLE, not GONE, so this check is
        // exact.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hot_4).getVisibility());

        hottest.performClick();
        Intent detail = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing KEY_CID extra fail the comparison with the id that
        // addPost returned.
        assertEquals(liked, detail.getLongExtra("KEY_CID", 0));
    }
}

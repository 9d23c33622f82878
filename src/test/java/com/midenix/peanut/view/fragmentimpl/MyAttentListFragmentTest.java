/*
 * Checks the followings list in AttentActivity against follows made directly on the test server
 * before sign-in. The first test checks a single followed user's name and button label. The second
 * seeds 21 follows, scrolls to the end and checks that the next page is appended once, with no
 * repeated users. The data is prepared through server.call with the account's own session before
 * the app signs in.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.model.response.FollowingsResponse;
import com.midenix.peanut.view.activityimpl.AttentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyAttentListFragmentTest extends AppTest {

    @Test
    public void theListShowsWhomIFollowAndWhetherTheyFollowBack() throws Exception {
        String her = registerOnServer("12700008666", "secret", 1);
        // This account goes through the register endpoint directly because its session id, read
        // from the response, is needed for the follow call.
        JSONObject me = new JSONObject();
        me.put("mobileNo", "12700008777");
        me.put("password", "secret");
        me.put("nickName", "我");
        me.put("sex", 0);
        String session = server.call("/user/register.gg", null, me).getString("sessionId");
        JSONObject follow = new JSONObject();
        follow.put("userId", her);
        // The follow is made on the server before logIn, so the list's first load must already
        // include her.
        server.call("/user/follow.gg", session, follow);
        logIn("12700008777", "secret");

        final AttentActivity attent = Robolectric.buildActivity(AttentActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) attent.findViewById(R.id.user_name);
                // The row view can be absent until the first item is bound, so the name is
                // null-checked on each poll.
                return name != null && "用户8666".equals(name.getText().toString());
            }
        });
        // She never follows back, so the button is expected to read '已关注'.
        assertEquals("已关注", ((TextView) attent.findViewById(R.id.add_attent)).getText().toString());
    }

    @Test
    public void scrollingOnShowsTheNextPageOnce() throws Exception {
        registerOnServer("12700008888", "secret", 0);
        String session = sessionOf("12700008888", "secret");
        // 21 follows are one more than the 20 the wait treats as a full first page, so the second
        // page should add exactly one user.
        for (int i = 0; i < 21; i++) {
            JSONObject follow = new JSONObject();
            follow.put("userId", registerOnServer("127000090" + (10 + i), "secret", 1));
            server.call("/user/follow.gg", session, follow);
        }
        logIn("12700008888", "secret");

        final AttentActivity attent = Robolectric.buildActivity(AttentActivity.class).setup().get();
        final RecyclerView list = waitForView(attent, R.id.topic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check uses at least 20 rather than exactly 20 so that the wait also passes
                // if more items are already present.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 20;
            }
        });
        // Scrolling to the last item should trigger the load of the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        @SuppressWarnings("unchecked")
        final List<FollowingsResponse.FollowingsBean> shown = ((BaseRecyclerViewAdapter<FollowingsResponse.FollowingsBean>) list.getAdapter()).getData();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.size() > 20;
            }
        });
        Set<String> users = new HashSet<String>();
        for (FollowingsResponse.FollowingsBean bean : shown) {
            users.add(String.valueOf(bean.getFollowUserView().getUserId()));
        }
        // Exactly 21 items with 21 distinct user ids show that the next page was added once and
        // that no user was repeated.
        assertEquals(21, shown.size());
        assertEquals(21, users.size());
    }
}

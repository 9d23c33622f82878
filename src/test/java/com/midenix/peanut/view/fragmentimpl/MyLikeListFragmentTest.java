/*
 * Checks the list of dynamics the signed-in user liked. The test seeds a post, registers the liker
 * through the register endpoint and likes the post with that session. It then hosts
 * MyLikeListFragment in FragContainerActivity and checks the row's publisher and content. Finally
 * it taps the greeting button and expects exactly one message from the liker to the poster on the
 * server.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyLikeListFragmentTest extends AppTest {

    @Test
    public void theListShowsTheDynamicsILikedAndGreetsTheirPublisher() throws Exception {
        String poster = registerOnServer("12700008444", "secret", 1);
        long guid = server.topics.addPost(poster, 1, "看日出", Collections.singletonList(server.address() + "/files/sun.jpg"), 0, 0);
        JSONObject me = new JSONObject();
        me.put("mobileNo", "12700008555");
        me.put("password", "secret");
        me.put("nickName", "我");
        me.put("sex", 0);
        // The whole response is kept because both its session id and its user view are needed
        // later.
        JSONObject account = server.call("/user/register.gg", null, me);
        JSONObject like = new JSONObject();
        like.put("guid", guid);
        // The like refers to the post by the guid that addPost returned.
        server.call("/topic/likeTopicContent.gg", account.getString("sessionId"), like);
        logIn("12700008555", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        // KEY_FRAGMENT names the fragment class for the container to host.
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, MyLikeListFragment.class.getName());
        final FragContainerActivity likes = open(intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) likes.findViewById(R.id.tv_user_name);
                return name != null && "用户8444".equals(name.getText().toString());
            }
        });
        // The row must join a fixed prefix with the liked post's content.
        assertEquals("喜欢了Ta的动态：看日出", ((TextView) likes.findViewById(R.id.tv_like_type_content)).getText().toString());
        likes.findViewById(R.id.tv_say_hi).performClick();
        final String myId = account.getJSONObject("userView").getString("userId");
        final String posterId = poster;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one message from me to the poster must reach the server after the
                // greeting tap.
                return server.messageCount(myId, posterId) == 1;
            }
        });
    }
}

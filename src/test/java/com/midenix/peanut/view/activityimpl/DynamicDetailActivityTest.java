/*
 * Tests the post detail screen against the test server's topic store. One test opens a post by its
 * cid and checks the poster's nickname and text, then likes the post and waits for both the
 * server's like count and the screen's like number to reach 1. The other opens a poster's only
 * post and checks that the invitation to publish is sent once. A second tap must add no second
 * message, which is checked through the poster's own conversation with the viewer.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class DynamicDetailActivityTest extends AppTest {

    @Test
    public void showsAUsersPublishedPostAndALikeReachesTheServer() throws Exception {
        final String poster = registerOnServer("13000003333", "secret", 1);
        // addPost returns the new post's cid, which the detail screen is opened with.
        final long cid = server.topics.addPost(poster, 2, "一起去看海", Collections.singletonList(server.address() + "/files/sea.jpg"), 0, 0);
        registerOnServer("13000004444", "secret", 0);
        logIn("13000004444", "secret");

        // The extras name the post, its poster and her sex.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("KEY_CID", cid).putExtra("KEY_USERID", poster).putExtra("KEY_SPACE_SEX", 1);
        final DynamicDetailActivity detail = open(intent);
        final TextView nickname = (TextView) detail.findViewById(R.id.nickname);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The poster's nickname appearing shows the detail has loaded. Registered users
                // carry 用户 plus the last four digits of their phone, so 13000003333 gives 用户3333.
                return "用户3333".contentEquals(nickname.getText());
            }
        });
        // The screen shows the post's text with a 美食 prefix.
        assertEquals("美食一起去看海", ((TextView) detail.findViewById(R.id.content_text)).getText().toString());

        tap(detail, R.id.like_action);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the poster's dynamics with a null session and checks the like count of the
                // first entry.
                JSONObject dynamics = server.call("/dynamic/getOtherDynamics.gg", null, new JSONObject() {{
                    put("uid", poster);
                }});
                return dynamics.getJSONObject("content").getJSONArray("data").getJSONObject(0).getIntValue("likeCount") == 1;
            }
        });
        // The on-screen count is checked after the server's count, and it must also reach 1.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".contentEquals(((TextView) detail.findViewById(R.id.like_number)).getText());
            }
        });
    }

    @Test
    public void aPosterWithNoOtherDynamicsIsInvitedToPublishOnce() throws Exception {
        final String poster = registerOnServer("13000007777", "secret", 1);
        // This post is the poster's only dynamic, which is the case in which the invitation row
        // appears.
        long cid = server.topics.addPost(poster, 1, "只有一条", Collections.singletonList(server.address() + "/files/one.jpg"), 0, 0);
        final String viewer = registerOnServer("13000008888", "secret", 0);
        logIn("13000008888", "secret");
        final DynamicDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("KEY_CID", cid).putExtra("KEY_USERID", poster).putExtra("KEY_SPACE_SEX", 1));
        // waitForView returns the button once it can be found.
        final TextView invite = waitForView(detail, R.id.invitation_publish);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ll_invitation).getVisibility() == android.view.View.VISIBLE;
            }
        });

        tap(detail, R.id.invitation_publish);
        // The label changes to "已邀请" immediately after the first tap.
        assertEquals("已邀请", invite.getText().toString());
        // This second tap must not send a second invitation.
        tap(detail, R.id.invitation_publish);
        final String session = sessionOf("13000007777", "secret");
        final JSONObject conversation = new JSONObject();
        conversation.put("receiveId", viewer);
        // Waits until the invitation reaches the poster's conversation with the viewer.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.call("/msg/getMsg.gg", session, conversation).getJSONArray("msgList").size() > 0;
            }
        });
        // The 300 ms pause gives a duplicate invitation time to arrive, so counting exactly one is
        // meaningful.
        Thread.sleep(300);
        assertEquals(1, server.call("/msg/getMsg.gg", session, conversation).getJSONArray("msgList").size());
    }
}

/*
 * Checks chat messaging against the test server. A message typed into ChatNewActivity reaches the
 * other user, and the server refuses a message from a user the receiver has blacklisted.
 */
package com.midenix.peanut.view.activityimpl;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ChatNewActivityTest extends AppTest {

    @Test
    public void aMessageSentInTheChatReachesTheOtherUser() throws Exception {
        final String woman = registerOnServer("12800001111", "secret", 1);
        final String man = registerOnServer("12800002222", "secret", 0);
        logIn("12800002222", "secret");
        // IntentUtils.toChat starts the chat screen, and follow takes that started activity as a
        // ChatNewActivity.
        IntentUtils.toChat(RuntimeEnvironment.getApplication(), woman, null, "小鹿", "");
        ChatNewActivity chat = follow(ChatNewActivity.class);
        // This first tap comes before any text is typed, so it must not send anything, which keeps
        // the expected count at exactly one.
        tap(chat, R.id.chat_send);
        type(chat, R.id.chat_input, "你好呀");
        tap(chat, R.id.chat_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.messageCount(man, woman) == 1;
            }
        });
        assertEquals(1, server.messageCount(man, woman));
    }

    @Test
    public void aBlockedUsersMessageIsRefused() {
        String woman = registerOnServer("12800003333", "secret", 1);
        String man = registerOnServer("12800004444", "secret", 0);
        JSONObject message = new JSONObject();
        message.put("receiveId", woman);
        message.put("message", "你好");
        JSONObject block = new JSONObject();
        block.put("userId", man);
        // She blacklists him before he sends, so the send below comes from a blocked sender.
        server.call("/space/saveBlackList.gg", sessionOf("12800003333", "secret"), block);
        // The server answers with error code -40 instead of delivering the message.
        assertEquals(-40, server.call("/msg/sendMsg.gg", sessionOf("12800004444", "secret"), message).getIntValue("errorCode"));
    }
}

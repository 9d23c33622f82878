package com.midenix.peanut.view.activityimpl;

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
        IntentUtils.toChat(RuntimeEnvironment.getApplication(), woman, null, "小鹿", "");
        ChatNewActivity chat = follow(ChatNewActivity.class);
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
}

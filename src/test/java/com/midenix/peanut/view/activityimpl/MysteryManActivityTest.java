/*
 * Sends messages between registered users through the server. MsgBoxPresenter then fetches the
 * inbox for the logged-in user, using a view stub that only records when loading ends. After that
 * the test opens MysteryManActivity to check the listed conversations and what tapping one does.
 * Conversations are ordered newest first, and the sender with two messages counts two unread.
 * Opening a chat clears the unread count on the row and, after a wait, in the stored conversation.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.adapter.Tab4ListAdapter;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.RecommendAreaUser;
import com.midenix.peanut.presenter.MsgBoxPresenter;
import com.midenix.peanut.view.IMsgBoxView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MysteryManActivityTest extends AppTest {

    /** The inbox, with no screen of its own: what the inbox's presenter tells it is not looked at. */
    private static class Inbox implements IMsgBoxView {
        /**
         * Set once stopRefresh is called, which the test takes as the presenter having handled its
         * answer.
         */
        boolean answered;

        public void setRecommendAreaData(ArrayList<RecommendAreaUser> data) {
        }

        public void stopRefresh() {
            answered = true;
        }

        public void showEmptyPage() {
        }

        public void closeEmptyPage() {
        }

        public void setAdapter(Tab4ListAdapter adapter) {
        }

        /**
         * Fixed at 60 for both height and width, since no real layout exists to measure.
         */
        public int getPortraitHigh() {
            return 60;
        }

        public int getPortraitWidth() {
            return 60;
        }

        public void showToast(String msg) {
        }
    }

    /** The user of the mobile number writes to the user to, a few milliseconds after what was said before. */
    private void say(String mobileNo, String to, String text) {
        JSONObject message = new JSONObject();
        message.put("receiveId", to);
        message.put("message", text);
        server.call("/msg/sendMsg.gg", sessionOf(mobileNo, "secret"), message);
        try {
            // The short sleep gives each message a later send time than the one before, which the
            // newest-first order relies on.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theStoredConversationsAreListedAndARowOpensItsChat() throws Exception {
        String woman = registerOnServer("12900006666", "secret", 1);
        String first = registerOnServer("12900007777", "secret", 0);
        registerOnServer("12900008888", "secret", 0);
        say("12900007777", woman, "你好");
        say("12900008888", woman, "在吗");
        // The third user sends last, so that conversation is the newest and holds two unread
        // messages.
        say("12900008888", woman, "交个朋友吧");
        logIn("12900006666", "secret");
        final Inbox inbox = new Inbox();
        // Runs on its own before the screen opens, so the inbox is already loaded when the list is
        // read.
        new MsgBoxPresenter(inbox).getMsgInboxByUser();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inbox.answered;
            }
        });

        MysteryManActivity screen = Robolectric.buildActivity(MysteryManActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(com.midenix.peanut.R.id.mystery_main_list);
        // Two conversations: the second sender's two messages share one row.
        assertEquals(2, list.getAdapter().getCount());
        MessageInboxBean newest = (MessageInboxBean) list.getItemAtPosition(0);
        assertEquals("交个朋友吧", newest.getContent());
        assertEquals(2, newest.getUreadCount());
        MessageInboxBean older = (MessageInboxBean) list.getItemAtPosition(1);
        // The older row identifies the first sender through its receive id.
        assertEquals(first, older.getReceiveId());

        // Clicking row 1 must open a chat with the first sender, whose id is passed as KEY_USERID.
        shadowOf(list).performItemClick(1);
        Intent chat = nextStarted();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first, chat.getStringExtra("KEY_USERID"));
        // The bean shown in the list is reset to zero unread immediately.
        assertEquals(0, older.getUreadCount());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored copy updates asynchronously, so the test polls the conversation at
                // index 1 of the stored list until its unread count is zero.
                return ContactsContract.getConversations(RuntimeEnvironment.getApplication().getContentResolver(), 0).get(1).getUreadCount() == 0;
            }
        });
    }
}

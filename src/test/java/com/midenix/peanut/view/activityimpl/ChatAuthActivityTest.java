/*
 * Drives the chat screen used to answer a pending message, end to end against the test server. His
 * message is sent through the server and also written into the local message store, and the chat
 * opens on his inbox entry. She then answers first with a picture and caption chosen in
 * FemaleSendPicHiActivity, and then with a reply template. Results cross from the picture screen
 * back to the chat by hand through Robolectric shadows, so each result must exist before it is
 * delivered. Checks read the rows of the chat list, her stored fields on the server and the
 * server's message count.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatAuthActivityTest extends AppTest {

    /** The texts and types of the chat's rows, as the list draws them. */
    private static List<String> rows(ListView list) {
        // Builds one "type:title" string per message item, such as "12:你好，认识一下？". A row whose
        // layout has no title view gives an empty title, as in "17:".
        List<String> rows = new ArrayList<String>();
        // The adapter's count includes footer views, so they are subtracted and only message items
        // are cast to MessageView.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh view, so the text is read without
            // depending on which rows the list has laid out.
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.chat_list_item_title);
            rows.add(((MessageView) list.getItemAtPosition(i)).getMsgType() + ":" + (title == null ? "" : title.getText()));
        }
        return rows;
    }

    @Test
    public void aWomanAnswersAManWithAPictureAndAnUrgingTemplate() throws Exception {
        // The third argument sets each account's sex, 1 for her and 0 for him, and the returned
        // ids serve as sender and receiver ids below.
        String woman = registerOnServer("12900001111", "secret", 1);
        String man = registerOnServer("12900002222", "secret", 0);
        logIn("12900001111", "secret");
        // His message is on the server, waiting for her answer, and in her message store.
        JSONObject sent = new JSONObject();
        sent.put("receiveId", woman);
        sent.put("message", "你好，认识一下？");
        // The message is sent with his session, so the server holds one message from him to her.
        server.call("/msg/sendMsg.gg", sessionOf("12900002222", "secret"), sent);
        MessageView his = new MessageView();
        his.setSendId(man);
        his.setReceiveId(woman);
        his.setContent("你好，认识一下？");
        his.setMsgType("12");
        // His message is dated one minute before the test starts.
        his.setSendTime(System.currentTimeMillis() - 60000);
        // The message also goes into the local chat store, so the chat has it on the device as
        // well as on the server.
        MessageContract.insertChatMsg(RuntimeEnvironment.getApplication().getContentResolver(), his);
        MessageInboxView inbox = new MessageInboxView();
        inbox.setReceiveId(man);
        inbox.setUserId(man);
        inbox.setReceiveNickName("用户2222");
        final ChatAuthActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatAuthActivity.class)
                .putExtra("key_inbox", (Parcelable) inbox));
        final ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).contains("12:你好，认识一下？");
            }
        });

        // Writes a real 40x30 PNG into the cache dir, so the picture screen has a readable file
        // path to send.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The auth-image button starts FemaleSendPicHiActivity for a result, and that intent is
        // kept so the result can be routed back to the chat later.
        tap(chat, R.id.img_send_auth_img);
        Intent toPic = shadowOf(chat).getNextStartedActivityForResult().intent;
        final FemaleSendPicHiActivity pic = Robolectric.buildActivity(FemaleSendPicHiActivity.class, toPic).setup().get();
        // mSelectedImage is static, so it is cleared first to keep a path left by an earlier test
        // from being sent too.
        Constants.mSelectedImage.clear();
        Constants.mSelectedImage.add(picture.getAbsolutePath());
        // Returns RESULT_OK to whatever the picture screen started for a result, with
        // mSelectedImage holding the one PNG path.
        shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Sending waits until the first caption choice is checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RadioButton) pic.findViewById(R.id.rb_video_text_1)).isChecked();
            }
        });
        tap(pic, R.id.btn_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pic.isFinishing();
            }
        });
        // Robolectric does not pass results between activities on its own, so the picture screen's
        // result code and data are handed to the chat under the original request intent.
        shadowOf(chat).receiveResult(toPic, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The caption shows up as a type 1212 row and the picture as a type 17 row with no
                // title.
                return rows(list).contains("1212:这是我今天拍的，好看吗？");
            }
        });
        assertTrue(rows(list).contains("17:"));
        // The caption is also stored on the server as the text of her first auth photo.
        assertEquals("这是我今天拍的，好看吗？", ((JSONArray) server.userField(woman, "authPhotos")).getJSONObject(0).getString("text"));
        // Her greeting picture answers him in his chat.
        assertEquals(1, server.messageCount(woman, man));

        // The reply button shows the template panel, and the first template is read only once it
        // is visible and non-empty.
        tap(chat, R.id.btn_cc_reply);
        final TextView template = (TextView) chat.findViewById(R.id.match_success_template_select_1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return template.isShown() && template.getText().length() > 0;
            }
        });
        assertEquals("在吗？怎么不理我了", template.getText().toString());
        tap(chat, R.id.match_success_template_select_1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).contains("1212:在吗？怎么不理我了");
            }
        });
        // After the template is sent, the waiting hint is visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_msg_sended_wait).getVisibility());
    }
}

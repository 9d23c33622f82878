/*
 * Opens a chat with the user passed as KEY_USERID, loads the conversation from the server once
 * when created, and shows each message as a bubble in a vertical list. A typed message is sent
 * with a client id, and it is shown and the input cleared only after the server reports success.
 * After every added bubble the list scrolls to the bottom.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

/**
 * The chat with one user (KEY_USERID, shown by KEY_NICKNAME): the conversation as the server
 * holds it, and a box to send a message.
 */
public class ChatNewActivity extends BaseActivity {

    private String userId;
    private LinearLayout messages;
    private EditText input;
    /**
     * Counts this screen's sends; it starts at 0 each time the screen is created, so the first
     * message carries 1.
     */
    private int clientMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        userId = getIntent().getStringExtra("KEY_USERID");
        ((TextView) findViewById(R.id.chat_title)).setText(getIntent().getStringExtra("KEY_NICKNAME"));
        messages = (LinearLayout) findViewById(R.id.chat_messages);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim());
            }
        });
        GetMsgRequest request = new GetMsgRequest();
        request.setReceiveId(userId);
        request.setIsAll(1);
        NetworkDataApi.getMsg(request, GetMsgReponse.class, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof GetMsgReponse && ((GetMsgReponse) response).getMsgList() != null) {
                    for (MessageView message : ((GetMsgReponse) response).getMsgList()) {
                        // A message counts as mine when its sender is not the chat partner; for
                        // example, with userId "42", a message sent by "42" goes on the left and
                        // any other sender goes on the right.
                        show(message.getContent(), !userId.equals(message.getSendId()));
                    }
                }
                return super.onSuccess(url, response);
            }
        });
    }

    /**
     * Empty text sends nothing; the caller has already trimmed it, so whitespace-only input is
     * also dropped.
     */
    private void send(final String text) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        SendMsgRequest request = new SendMsgRequest();
        request.setClientMsgId(++clientMsgId);
        request.setReceiveId(userId);
        request.setMessage(text);
        NetworkDataApi.sendMsg(request, SendMsgResponse.class, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                // On failure the input keeps its text so the user can send again, and the server's
                // error message is shown.
                if (((BaseResponse) response).isSuccessful()) {
                    input.setText(null);
                    // Shows the text captured when sending, not whatever the input holds when the
                    // answer arrives.
                    show(text, true);
                } else {
                    ToolsUtil.showLongToast(((BaseResponse) response).getErrorMsg());
                }
                return super.onSuccess(url, response);
            }
        });
    }

    /** Adds a message: mine on the right, theirs on the left. */
    private void show(String text, boolean mine) {
        // Each bubble is a plain TextView padded 12dp by 8dp, coloured by side, with an 8dp top
        // margin to separate it from the one above.
        TextView bubble = new TextView(this);
        bubble.setText(text);
        bubble.setPadding(UIUtils.dip2px(12), UIUtils.dip2px(8), UIUtils.dip2px(12), UIUtils.dip2px(8));
        bubble.setBackgroundColor(mine ? 0xFFFFE0E3 : 0xFFEEEEEE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = mine ? Gravity.END : Gravity.START;
        params.topMargin = UIUtils.dip2px(8);
        messages.addView(bubble, params);
        final ScrollView scroll = (ScrollView) findViewById(R.id.chat_scroll);
        // Posting waits until layout has measured the new bubble, so fullScroll reaches the real
        // bottom instead of stopping above it.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}

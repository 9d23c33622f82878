/*
 * A title-less dialog that greets one user and sends the greeting text to the server. The Builder
 * fills an arguments bundle and shows the dialog; onCreateView reads those arguments to fill the
 * avatar, the title and a default greeting. Sending disables the button until the server answers.
 * On success the dialog closes and a SayHelloEvent carrying the user id is posted for other
 * screens; on failure it stays open with a message.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.event.SayHelloEvent;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog that greets a user: the user's avatar and name over a greeting the signed-in user can
 * change. Once the server has the greeting, a SayHelloEvent is posted and the dialog closes.
 * Built and shown with a Builder.
 */
public class SayHelloFragment extends DialogFragment {

    /**
     * Argument keys shared by the Builder, which writes them, and onCreateView, which reads them.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_NICKNAME = "nickName";
    private static final String KEY_ICON = "userIcon";
    private static final String KEY_FROM = "fromTag";
    private static final String KEY_TO_GIRL = "isGirl";

    /**
     * A field rather than a local so sayHi can disable it while a request is pending and enable it
     * again.
     */
    private Button sendButton;

    /**
     * Collects who is greeted, from which screen (fromTag), and whether she is a woman, which picks
     * the greeting offered.
     */
    public static class Builder {

        /**
         * Each setter writes into this one bundle, which show hands to the new fragment as its
         * arguments.
         */
        private final Bundle args = new Bundle();

        public Builder uid(int uid) {
            args.putInt(KEY_UID, uid);
            return this;
        }

        public Builder nickName(String nickName) {
            args.putString(KEY_NICKNAME, nickName);
            return this;
        }

        public Builder userIcon(String userIcon) {
            args.putString(KEY_ICON, userIcon);
            return this;
        }

        public Builder fromTag(int fromTag) {
            args.putInt(KEY_FROM, fromTag);
            return this;
        }

        public Builder isGril(boolean isGirl) {
            args.putBoolean(KEY_TO_GIRL, isGirl);
            return this;
        }

        /**
         * Creates a fresh fragment on each call and shows it under the tag "sayHello", returning
         * it so the caller can keep a reference.
         */
        public SayHelloFragment show(FragmentActivity activity) {
            SayHelloFragment fragment = new SayHelloFragment();
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), "sayHello");
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_say_hello, container, false);
        final Bundle args = getArguments();
        ImageView iconView = (ImageView) root.findViewById(R.id.say_hello_icon);
        TextView titleView = (TextView) root.findViewById(R.id.say_hello_title);
        final EditText textView = (EditText) root.findViewById(R.id.say_hello_text);
        sendButton = (Button) root.findViewById(R.id.say_hello_send);
        // The avatar is loaded only when a URL was given; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(args.getString(KEY_ICON))) {
            ImageLoader.loadCircle(iconView, args.getString(KEY_ICON));
        }
        // Reads as "say hi to" the nickname, with "Ta" used when no nickname was passed.
        titleView.setText("和" + args.getString(KEY_NICKNAME, "Ta") + "打个招呼吧");
        // The greeting offered to a woman differs from the other one, and the user can edit either
        // before sending.
        textView.setText(args.getBoolean(KEY_TO_GIRL) ? "你好，很高兴认识你，可以交个朋友吗？" : "嗨，看了你的资料，想认识一下你");
        LogUtil.i("SayHelloFragment", "greeting from screen " + args.getInt(KEY_FROM));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a greeting of only spaces counts as empty and shows a "say
                // something" toast without sending.
                String text = textView.getText().toString().trim();
                if (text.isEmpty()) {
                    UIUtils.showToast("说点什么吧");
                    return;
                }
                // The uid defaults to 0 when the Builder never set one, and is sent as text.
                sayHi(String.valueOf(args.getInt(KEY_UID)), text);
            }
        });
        root.findViewById(R.id.say_hello_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dialog close even if the activity has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    private void sayHi(final String userId, String text) {
        // Disabled before the request so a second tap cannot send the greeting twice; both
        // callbacks enable it again.
        sendButton.setEnabled(false);
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId(userId);
        request.setMessage(text);
        NetworkDataApi.sayHi(request, SendMsgResponse.class, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                sendButton.setEnabled(true);
                if (response instanceof SendMsgResponse && ((SendMsgResponse) response).isSuccessful()) {
                    UIUtils.showToast("打招呼成功");
                    dismissAllowingStateLoss();
                    // Posted after the dialog is dismissed, so listeners learn which user was
                    // greeted.
                    EventBus.getDefault().post(new SayHelloEvent(userId));
                } else {
                    // The server's own error message is preferred, and the generic failure text is
                    // used when it is empty or the response is of another type.
                    String msg = response instanceof SendMsgResponse ? ((SendMsgResponse) response).getErrorMsg() : null;
                    UIUtils.showToast(TextUtils.isEmpty(msg) ? "打招呼失败" : msg);
                }
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                sendButton.setEnabled(true);
                // Network failures get their own toast, separate from a server refusing the
                // greeting.
                UIUtils.showToast("网络连接失败");
                return super.onFailure(url, e);
            }
        });
    }
}

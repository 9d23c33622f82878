/*
 * A dialog-style screen where the user writes a message to go with a praise of the RecommendUser
 * passed under the praise extra. A tap on the praise button closes the keyboard and checks the
 * message, then shows a progress dialog and sends a LikeSomeOneRequst, with this activity as the
 * network callback. onSuccess and onFailure both close the progress dialog and decide whether the
 * screen stays open.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendUser;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

/**
 * 赞TA留言的dialog界面.
 */
public class PraiseMsgDialogActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

    private RecommendUser recommendUser;
    private EditText messageEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_msg_dialog);
        recommendUser = getIntent().getParcelableExtra("praise");
        messageEdit = (EditText) findViewById(R.id.praise_dialog_msg_et);
        findViewById(R.id.praise_dialog_msg_praisebtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.praise_dialog_msg_praisebtn) {
            // The keyboard is closed before validation, so it is hidden even when a toast rejects
            // the message.
            KeyBoardUtil.closeKeybord(messageEdit, PraiseMsgDialogActivity.this);
            if (messageEdit != null) {
                String msg = messageEdit.getText().toString().trim();
                // The trimmed length must be 1 to 200, so a whitespace-only message counts as
                // empty, and so does one left empty by the emoji filter.
                if (StringUtil.emojiFilte(msg).trim().length() <= 0) {
                    UIUtils.showToastSafe("请输入消息");
                    return;
                }
                // The length limit is checked on the trimmed text before emoji filtering, so 201
                // characters are rejected even if filtering would shorten them.
                if (msg.length() > 200) {
                    UIUtils.showToastSafe("消息过长");
                    return;
                }
                // The filtered text, not msg, is what gets sent.
                String praiseMsg = StringUtil.emojiFilte(msg);      // 去表情
                // The progress dialog stays up until onSuccess or onFailure closes it.
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                if (recommendUser != null) {
                    LikeSomeOneRequst likeSomeOneRequst = new LikeSomeOneRequst();
                    // The liked user is identified by both the show user id and the guid of the
                    // passed RecommendUser.
                    likeSomeOneRequst.setLikedUserId(recommendUser.getShowUserId());
                    likeSomeOneRequst.setGuid(recommendUser.getGuid());
                    likeSomeOneRequst.setMessage(praiseMsg);
                    NetworkDataApi.getInstance().likeSomeOne(likeSomeOneRequst, PraiseMsgDialogActivity.this);
                }

            }

        }
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    /**
     * Status 1 broadcasts com.midenix.peanut.PRAISE with tag 1 and closes the dialog. Status -71
     * means the praise needs payment, so the pay page opens. Any other status keeps the dialog
     * open so the message can be sent again.
     */
    @Override
    public boolean onSuccess(String url, Object result) {
        DialogUtils.closeProgressFragment();
        if (url.equals("/love/likeSomeOne.gg")) {
            CommonResponse commonResponse = (CommonResponse) result;
            if (commonResponse.getStatus() == 1) {
                Intent intent = new Intent("com.midenix.peanut.PRAISE");
                intent.putExtra("tag", 1);
                LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
                finish();
            } else if (commonResponse.getStatus() == -71) {
                //赞支付拦截页
                praiseNeedPay();
                finish();
            } else {
                UIUtils.showToastSafe("点赞失败");
                LogUtil.e(TAG, "praise fail !!");
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A transport failure closes the progress dialog but keeps the screen and the typed
        // message, so the user can tap again.
        UIUtils.showToastSafe("点赞失败");
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }

    /**
     * 付费拦截页.
     */
    public void praiseNeedPay() {
        // Opens the pay page with request code 101; onSuccess finishes this screen right after
        // this call.
        Intent intent = new Intent(PraiseMsgDialogActivity.this, PayInterceptH5Activity.class);
        startActivityForResult(intent, 101);
    }
}

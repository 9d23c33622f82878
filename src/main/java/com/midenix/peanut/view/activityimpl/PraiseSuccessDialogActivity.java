/*
 * Shows the partner and the current user after a like-back and acts on the server's
 * RevolvePraiseResponse when the button is pressed. The partner's icon, id and nickname and that
 * response are read from the "meta" bundle in onCreate and kept in fields for the click handler.
 * opStatus 2 stores a conversation row and opens the chat. opStatus 3 and 5 forward the same data
 * to MatchSuccessNewActivity, and 1 or any other value does nothing. The back key is swallowed.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

public class PraiseSuccessDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView selfAvatarView;
    private ImageView partnerAvatarView;

    /**
     * Partner data from the "meta" bundle; partnerUserId falls back to 0 when "showuserid" is
     * missing.
     */
    private String partnerIcon;
    private long partnerUserId;
    private String partnerNickName;
    /**
     * Read from "response" and dereferenced both for the log in onCreate and in onClick, so the
     * bundle must carry it.
     */
    private RevolvePraiseResponse praiseResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_send_msg_dialog);
        // The "meta" bundle is required, since every field below is read from it without a null
        // check.
        Bundle bundle = getIntent().getBundleExtra("meta");
        partnerIcon = bundle.getString("icon");
        partnerUserId  = bundle.getLong("showuserid",0 );
        partnerNickName = bundle.getString("nick");
        this.praiseResponse = bundle.getParcelable("response");
        LogUtil.i(TAG, "the opstatus  ==" + this.praiseResponse.opStatus);
        // In this dialog the partner takes the left icon (iconl) and the current user the right
        // one (iconr).
        this.partnerAvatarView = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconl);
        this.selfAvatarView = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconr);
        findViewById(R.id.praise_sendmsg_dialog_btn).setOnClickListener(this);
        // The partner avatar is loaded only for a non-empty icon; otherwise the layout's own image
        // stays.
        if(!StringUtil.isEmpty(partnerIcon)){
            PicassoUtil.loadAvatarImg(partnerIcon, partnerAvatarView, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_icon,R.drawable.default_icon);
        }

        User user = MyApplication.getInstance().getUser_2();
        if (user != null) {
            PicassoUtil.loadAvatarImg(user.getPortrait_path(), selfAvatarView, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_icon,R.drawable.default_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_sendmsg_dialog_btn:
                // Only 2, 3 and 5 act; 1 and any unlisted value leave the dialog as it is.
                switch (praiseResponse.opStatus) {
                    case 1:
                        break;
                    case 2:
                        // The inbox bean carries the partner's id, icon and nickname to the chat
                        // screen.
                        MessageInboxBean messageInbox = new MessageInboxBean();
                        messageInbox.setReceiveId(String.valueOf(partnerUserId));
                        messageInbox.setReceiveIcon(partnerIcon);
                        messageInbox.setNickName(partnerNickName);
                        User user = MyApplication.getInstance().getUser_2();
                        // The conversation row is stored only when a user is logged in, while the
                        // chat below opens either way.
                        if (user != null) {//联系人列表插入一条数据
                            String sendId = user.getUserId();
                            String receiveId = String.valueOf(partnerUserId);
                            MessageView mv = new MessageView();
                            // Same row shape as a fresh like-back: stamped now, created by this
                            // user, sent from the current user to the partner.
                            mv.setMsgType("12");
                            mv.setSendTime(System.currentTimeMillis());
                            mv.setIsCreateByMyself(true);
                            mv.setSendId(sendId);
                            mv.setReceiveId(receiveId);
                            mv.setAvatar(partnerIcon);
                            mv.setNickName(partnerNickName);
                            MessageContract.createConversation(mv, getContentResolver());
                        }
                        IntentUtils.toChat(this, messageInbox, 5);
                        break;
                    // Statuses 3 and 5 share the match screen.
                    case 3:
                    case 5:
                        openMatchSuccess();
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Passes the partner data on under the same keys it was read with ("icon", "showuserid",
     * "nick", "response"). It adds type 1 and from 1, plus the noti_template_title string as
     * content.
     */
    private void openMatchSuccess() {
        Intent matchSuccesActivityIntent = new Intent(PraiseSuccessDialogActivity.this, MatchSuccessNewActivity.class);
        matchSuccesActivityIntent.putExtra("type", 1);
        matchSuccesActivityIntent.putExtra("content", getResources().getString(R.string.noti_template_title));
        matchSuccesActivityIntent.putExtra("icon", partnerIcon);
        matchSuccesActivityIntent.putExtra("showuserid", partnerUserId);
        matchSuccesActivityIntent.putExtra("nick", partnerNickName);
        matchSuccesActivityIntent.putExtra("response", this.praiseResponse);
        matchSuccesActivityIntent.putExtra("from", 1);
        startActivity(matchSuccesActivityIntent);
    }

    /**
     * Leaving out super.onBackPressed is what stops the default finish on back.
     */
    @Override
    public void onBackPressed() {
        // back key is ignored in this dialog
    }
}

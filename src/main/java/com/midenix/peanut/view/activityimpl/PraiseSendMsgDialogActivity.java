/*
 * Shows the partner's and the current user's avatars and lets the user like the partner back. The
 * like comes from the "like" extra. The button sends NetworkDataApi.likeMe with this activity as
 * the NetWorkCallBack. A status-1 reply to "/love/likeMe.gg" stores a conversation row, opens the
 * chat and asks HasMoreMoneyPresenter to send a first message. That presenter's payIntercepte
 * closes the progress dialog, finishes, and broadcasts CREATE_PAIR_NOTI when the balance is
 * positive. notifyLike and fromSource are read in onCreate and used again by these callbacks.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.IHasMoreMoneyView;

public class PraiseSendMsgDialogActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

    /**
     * Self goes on the left icon (iconl) and the partner on the right (iconr).
     */
    private ImageView selfAvatarView;
    private ImageView partnerAvatarView;

    /**
     * Read from the "like" extra and dereferenced straight away in onCreate, so the starting
     * intent must carry it; it also supplies the request ids and the chat target later.
     */
    private NotifyLike notifyLike;

    /**
     * "from" extra, 0 when absent; only the value 4 changes anything, adding tag 1 to the success
     * broadcast.
     */
    int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_send_msg_dialog);
        notifyLike = getIntent().getParcelableExtra("like");
        fromSource = getIntent().getIntExtra("from", 0);
        NotifyLike  notifyLike = this.notifyLike;
        selfAvatarView = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconl);
        partnerAvatarView = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconr);
        findViewById(R.id.praise_sendmsg_dialog_btn).setOnClickListener(this);

        // Both avatars are requested at 75dp square, with default_icon as placeholder and error
        // image.
        PicassoUtil.loadAvatarImg(notifyLike.getUserIcon(), partnerAvatarView, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_icon,R.drawable.default_icon);

        // Without a logged-in user the self icon keeps whatever the layout shows.
        User user = MyApplication.getInstance().getUser_2();
        if (user != null) {
            PicassoUtil.loadAvatarImg(user.getPortrait_path(), selfAvatarView, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_icon,R.drawable.default_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_sendmsg_dialog_btn:
                // This progress dialog is closed only by onFailure, by any status other than 1, or by
                // payIntercepte.
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                // The request names the partner's showUserId as the liked user and carries the
                // like's guid.
                LikeSomeOneRequst request = new LikeSomeOneRequst();
                request.setLikedUserId(notifyLike.getShowUserId());
                request.setGuid(notifyLike.getGuid());
                // Passing this routes the reply to onSuccess or onFailure below.
                NetworkDataApi.getInstance().likeMe(request, this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object object) {
        // Only the likeMe path with a CommonResponse is handled; any other url or object type
        // leaves the screen as it is.
        if (url.equals("/love/likeMe.gg") && object instanceof CommonResponse) {
            CommonResponse resp = (CommonResponse) object;
            // Status 1 is the only success; every other status is reported as a failed like-back.
            if (resp.getStatus() == 1) {
                User user = MyApplication.getInstance().getUser_2();
                // The conversation row needs the sender id, so it is skipped without a user, but
                // the chat below still opens.
                if (user != null) {//联系人列表插入一条数据
                    String sendId = user.getUserId();
                    String receiveId = String.valueOf(notifyLike.getShowUserId());
                    String icon = notifyLike.getUserIcon();
                    String nickName = notifyLike.getNickName();
                    MessageView mv = new MessageView();
                    // The row is stamped with the current time, marked as created by this user,
                    // and goes from the current user to the partner with the partner's avatar and
                    // nickname.
                    mv.setMsgType("12");
                    mv.setSendTime(System.currentTimeMillis());
                    mv.setIsCreateByMyself(true);
                    mv.setSendId(sendId);
                    mv.setReceiveId(receiveId);
                    mv.setAvatar(icon);
                    mv.setNickName(nickName);
                    MessageContract.createConversation(mv, getContentResolver());
                }

                MessageInboxBean messageInbox = new MessageInboxBean();
                messageInbox.setReceiveId(String.valueOf(notifyLike.getShowUserId()));
                messageInbox.setReceiveIcon(notifyLike.getUserIcon());
                messageInbox.setNickName(notifyLike.getNickName());
                // The chat opens before the presenter answers, so it opens whatever the balance
                // turns out to be.
                IntentUtils.toChat(this, messageInbox, 5);
                // On the success path, payIntercepte is where the progress dialog is closed and
                // the activity finished.
                HasMoreMoneyPresenter presenter = new HasMoreMoneyPresenter(new IHasMoreMoneyView() {
                    @Override
                    public void payIntercepte(int balance) {
                        DialogUtils.closeProgressFragment();
                        finish();
                        // A positive balance counts as success; zero or negative only shows the
                        // failure toast.
                        if (balance > 0) {
                            // success
                            if(fromSource == 4){
                                Intent intent = new Intent("com.midenix.peanut.CREATE_PAIR_NOTI");
                                intent.putExtra("tag", 1);
                                LocalBroadcastManager.getInstance(PraiseSendMsgDialogActivity.this)
                                        .sendBroadcast(intent);
                            }else {
                                LocalBroadcastManager.getInstance(PraiseSendMsgDialogActivity.this)
                                        .sendBroadcast(new Intent("com.midenix.peanut.CREATE_PAIR_NOTI"));
                            }
                        } else {
                            UIUtils.showToastSafe("回赞失败");
                        }
                    }
                });
                // Sends the first message to the partner's id; the outcome comes back through
                // payIntercepte above.
                presenter.sendFirstMsg(null, 1, String.valueOf(notifyLike.getShowUserId()), 1, 0);
            } else {
                UIUtils.showToastSafe("回赞失败");
                DialogUtils.closeProgressFragment();
                finish();
            }
        }
        return false;
    }

    /**
     * Only the progress dialog is closed, so the dialog stays open and the button can be pressed
     * again.
     */
    @Override
    public boolean onFailure(String url, HttpException error) {
        DialogUtils.closeProgressFragment();
        return false;
    }

    /**
     * Transfer progress is not shown.
     */
    @Override
    public boolean onLoading(String url, long count, long current, boolean loading) {
        return false;
    }
}

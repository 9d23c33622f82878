/*
 * Shows the final step of a pairing, with the signed-in user's avatar on the right and the
 * partner's on the left. It then asks HasMoreMoneyPresenter about the partner's id and sets the
 * status text and button from the answer. Data comes from one of two parcelable arguments, "pair"
 * (UserRoundPairView) or "noti" (UserNotifyPairView), and the partner-specific branches run only
 * when exactly one of them is set. The button or onBack runs startChat, which writes local
 * conversation rows through MessageContract and then hands off to the presenters. The presenters
 * answer through the callbacks isHasMoney, confirmSuccess and payIntercepte; codes 1 and 2 open
 * the chat screen and finish the host activity with result 2.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.presenter.PairNotiConfirmSuccessPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IHasMoreMoneyNewView;
import com.midenix.peanut.view.PairNotiConfirmView;

public class PairStage4NewCompleteFragment extends BaseFragment implements View.OnClickListener, IHasMoreMoneyNewView, PairNotiConfirmView {

    /**
     * The host activity must implement PairStage4CompleteListener, or attaching fails with a
     * ClassCastException that carries the activity's string in its message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PairStage4CompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Callback the host activity implements; attaching keeps the host's reference in listener.
     */
    public static interface PairStage4CompleteListener {
        void onChatWithTa();
    }

    private PairStage4CompleteListener listener;
    private TextView statusText;
    private TextView actionButton;
    private HasMoreMoneyPresenter hasMoreMoneyPresenter;
    private PairNotiConfirmSuccessPresenter notiConfirmPresenter;

    /**
     * These two fields are read from the arguments in onActivityCreated, and every later branch
     * depends on which one is set and which is null.
     */
    private UserRoundPairView pairView;
    private UserNotifyPairView notifyPairView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pair_stage4_new_complete, container, false);
    }

    /**
     * Reads the arguments and builds both presenters before touching any view, so the later check
     * on hasMoreMoneyPresenter always passes on this path.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pairView = getArguments().getParcelable("pair");
            notifyPairView = getArguments().getParcelable("noti");
        }
        notiConfirmPresenter = new PairNotiConfirmSuccessPresenter(this);
        hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);

        ImageView rightIcon, rightVIP, leftIcon, leftVIP;
        // Any exception during setup, such as a null getView() or user view, is only printed and
        // leaves the screen partly set up.
        try {
            rightIcon = (ImageView) getView().findViewById(R.id.pair_stage4_complete_icon_right);
            rightVIP = (ImageView) getView().findViewById(R.id.pair_stage4_complete_icon_right_vip);

            leftIcon = (ImageView) getView().findViewById(R.id.pair_stage4_complete_icon_left);
            getView().findViewById(R.id.pair_stage4_complete_icon_left_mask);
            leftVIP = (ImageView) getView().findViewById(R.id.pair_stage4_complete_icon_left_vip);

            statusText = (TextView) getView().findViewById(R.id.pair_stage4_complete_text);
            actionButton = (TextView) getView().findViewById(R.id.pair_stage4_complete_Btn);
            actionButton.setOnClickListener(this);

            // The right side always shows the signed-in user from MyApplication; an empty icon URL
            // keeps the layout's own image.
            String rightUserIcon = MyApplication.getInstance().getUserView().getUserIcon();
            int rightUserVIP = MyApplication.getInstance().getUserView().getVipLevel();

            if (!StringUtil.isEmpty(rightUserIcon)) {
                PicassoUtil.loadAvatarImg(rightUserIcon, rightIcon, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_usericon, R.drawable.default_usericon);
            }
            if (rightUserVIP > 0) {
                rightVIP.setVisibility(View.VISIBLE);
            } else {
                rightVIP.setVisibility(View.GONE);
            }

            // With a round pair, the pidCheck flags choose the left side: 1/0 shows side 1, 0/1
            // and 1/1 show side 2, and 0/0 leaves the left avatar as laid out.
            if (pairView != null && notifyPairView == null) {
                if (pairView != null) {
                    if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 0) {
                        String leftUserIcon = pairView.getUserIcon1();
                        pairView.getNickName1();
                        int leftVip = pairView.getVipLevel1();
                        showAvatarAndVip(leftIcon, leftVIP, leftUserIcon, leftVip);
                    } else if (pairView.getPidCheck1() == 0 && pairView.getPidCheck2() == 1) {
                        String leftUserIcon = pairView.getUserIcon2();
                        pairView.getNickName2();
                        int leftVip = pairView.getVipLevel2();
                        showAvatarAndVip(leftIcon, leftVIP, leftUserIcon, leftVip);

                    }

                    if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 1) {
                        String leftUserIcon = pairView.getUserIcon2();
                        pairView.getNickName2();
                        int leftVip = pairView.getVipLevel2();
                        showAvatarAndVip(leftIcon, leftVIP, leftUserIcon, leftVip);
                    }
                }
            } else if (pairView == null && notifyPairView != null) {
                String leftUserIcon = notifyPairView.getUserIcon();
                notifyPairView.getNickName();
                int leftVip = notifyPairView.getVipLevel();
                showAvatarAndVip(leftIcon, leftVIP, leftUserIcon, leftVip);
            }

            // Chooses the partner id for the money query. With a pair, pid1 is used whenever
            // pidCheck1 is 1, so with flags 1/1 the query uses pid1 while the avatar shows side 2;
            // otherwise pid2 is used when pidCheck2 is 1. With a notification the id comes from
            // getPidChecked. If no branch matches, pid stays null and is still passed to the
            // presenter.
            if (hasMoreMoneyPresenter != null) {
                DialogUtils.showProgressFragment(null, getActivity().getSupportFragmentManager());
                String pid = null;
                if (pairView != null && notifyPairView == null) {
                    if (pairView.getPidCheck1() == 1) {
                        pid = String.valueOf(pairView.getPid1());
                    } else if (pairView.getPidCheck2() == 1) {
                        pid = String.valueOf(pairView.getPid2());

                    }
                } else if (pairView == null && notifyPairView != null) {
                    pid = String.valueOf(notifyPairView.getPidChecked());
                }

                hasMoreMoneyPresenter.hasMoneyWithDiffCallBack(pid, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the avatar as a 75dp square, with default_usericon as both placeholder and error
     * image, and skips the load for an empty URL. The VIP badge is visible only for a level above
     * 0.
     */
    private static void showAvatarAndVip(ImageView leftIcon, ImageView leftVipIcon, String leftUserIcon, int leftUserVIP) {
        if (!StringUtil.isEmpty(leftUserIcon)) {
            PicassoUtil.loadAvatarImg(leftUserIcon, leftIcon, UIUtils.dip2px(75), UIUtils.dip2px(75), R.drawable.default_usericon, R.drawable.default_usericon);
        }

        if (leftUserVIP > 0) {
            leftVipIcon.setVisibility(View.VISIBLE);
        } else {
            leftVipIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The button acts only once at least one of the two argument beans is present.
        switch (view.getId()) {
            case R.id.pair_stage4_complete_Btn:
                if (pairView != null || notifyPairView != null) {
                    startChat();
                }
                break;
        }
    }

    /**
     * Builds the MessageInboxBean the chat screen needs and opens it with request code 5. The
     * receiver follows the same pidCheck choice as the left avatar. In the 1/1 case only the
     * receiver fields for side 2 are filled and userId stays unset.
     */
    private void openChat() {
        if (pairView != null && notifyPairView == null) {
            MessageInboxBean messageInboxBean = new MessageInboxBean();
            messageInboxBean.setIsSecret(pairView.getIsSecret());
            if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 0) {
                messageInboxBean.setUserId(String.valueOf(pairView.getPid1()));
                messageInboxBean.setReceiveId(String.valueOf(pairView.getPid1()));
                messageInboxBean.setReceiveIcon(pairView.getUserIcon1());
                messageInboxBean.setNickName(pairView.getNickName1());
            } else if (pairView.getPidCheck1() == 0 && pairView.getPidCheck2() == 1) {
                messageInboxBean.setUserId(String.valueOf(pairView.getPid2()));
                messageInboxBean.setReceiveId(String.valueOf(pairView.getPid2()));
                messageInboxBean.setReceiveIcon(pairView.getUserIcon2());
                messageInboxBean.setNickName(pairView.getNickName2());
            } else if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 1) {
                messageInboxBean.setReceiveId(String.valueOf(pairView.getPid2()));
                messageInboxBean.setReceiveIcon(pairView.getUserIcon2());
                messageInboxBean.setNickName(pairView.getNickName2());
            }

            IntentUtils.toChat(this, messageInboxBean, 5);
        } else if (pairView == null && notifyPairView != null) {
            MessageInboxBean messageInboxBean = new MessageInboxBean();
            messageInboxBean.setIsSecret(notifyPairView.getIsSecret());
            messageInboxBean.setReceiveId(String.valueOf(notifyPairView.getPidChecked()));
            messageInboxBean.setReceiveIcon(notifyPairView.getUserIcon());
            messageInboxBean.setNickName(notifyPairView.getNickName());
            // On the notification path the chat opens only while the fragment is attached, because
            // it is launched through the fragment.
            if (isAdded())
                IntentUtils.toChat(this, messageInboxBean, 5);
        }
    }

    /**
     * Only request code 101 with result 202 finishes the host activity and passes 202 on to it;
     * every other result is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "chat close !!!");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 202) {
            getActivity().setResult(202);
            getActivity().finish();
        }
    }

    /**
     * Going back does the same as pressing the button.
     */
    public void onBack() {
        startChat();
    }


    /**
     * Records local conversations first, then hands off to the presenters. With flags 1/1, two
     * conversations are created, one per checked partner, both sent from pairView.getUserId(). A
     * notification is confirmed through notiConfirmPresenter, and its confirmSuccess then sends
     * the first message. A round pair updates the pair list and sends the first message directly.
     */
    public void startChat() {
        if (pairView != null && notifyPairView == null) {
            if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 0) {
                createConversation(String.valueOf(pairView.getUserId()), String.valueOf(pairView.getPid1()), pairView.getUserIcon1(), pairView.getNickName1());
            } else if (pairView.getPidCheck1() == 0 && pairView.getPidCheck2() == 1) {
                createConversation(String.valueOf(pairView.getUserId()), String.valueOf(pairView.getPid2()), pairView.getUserIcon2(), pairView.getNickName2());
            } else if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 1) {
                createConversation(String.valueOf(pairView.getUserId()), String.valueOf(pairView.getPid1()), pairView.getUserIcon1(), pairView.getNickName1());
                createConversation(String.valueOf(pairView.getUserId()), String.valueOf(pairView.getPid2()), pairView.getUserIcon2(), pairView.getNickName2());
            }
        } else if (pairView == null && notifyPairView != null) {
            createConversation(String.valueOf(notifyPairView.getUserId()), String.valueOf(notifyPairView.getPidChecked()), notifyPairView.getUserIcon(), notifyPairView.getNickName());
        }

        if (pairView == null && notifyPairView != null) {
            LogUtil.i(TAG, "stage4 success from noti");
            if (notiConfirmPresenter != null) {
                notiConfirmPresenter.confirmUserNotify(notifyPairView);
            }
        } else if (pairView != null && notifyPairView == null) {
            notiConfirmPresenter.updatePairList(pairView);
            sendFirstMessage();
        }

    }

    /**
     * Inserts a message of type "12", marked as created by this user and stamped with the current
     * time, through the activity's ContentResolver. The secret flag comes from whichever argument
     * bean is the only one set, or is 0 otherwise.
     */
    private void createConversation(String sendId, String receiveId, String receiveIcon, String nickName) {
        MessageView messageView = new MessageView();
        messageView.setMsgType("12");
        messageView.setSendTime(System.currentTimeMillis());
        messageView.setIsCreateByMyself(true);
        messageView.setSendId(sendId);
        messageView.setReceiveId(receiveId);
        messageView.setAvatar(receiveIcon);
        messageView.setNickName(nickName);
        messageView.setIsScreate(pairView != null && notifyPairView == null ? pairView.getIsSecret() : pairView == null && notifyPairView != null ? notifyPairView.getIsSecret() : 0);
        MessageContract.createConversation(messageView, getActivity().getContentResolver());
    }

    /**
     * The notification path continues here after confirmation; the icon and VIP level passed in
     * are not used.
     */
    @Override
    public void confirmSuccess(String userIcon, int vipLevel) {
        sendFirstMessage();
    }

    /**
     * Codes 1 and 2 both open the chat and finish the host with result 2. Any other code shows a
     * server-error toast and leaves the screen open.
     */
    @Override
    public void payIntercepte(int code) {
        switch (code) {
            case 1:
                openChat();
                getActivity().setResult(2);
                getActivity().finish();
                break;
            case 2:
                openChat();
                getActivity().setResult(2);
                getActivity().finish();
                break;
            default:
                UIUtils.showToastSafe("服务器错误～～");
                break;
        }
    }

    /**
     * pid2 whenever pidCheck2 is 1, else pid1 if pidCheck1 is 1, so when both are checked the
     * message goes to side 2, the partner shown and chatted with.
     */
    private void sendFirstMessage() {
        if (pairView != null && notifyPairView == null) {
            if (pairView.getPidCheck2() == 1) {
                sendFirstMsg(pairView.getPid2());
            } else if (pairView.getPidCheck1() == 1) {
                sendFirstMsg(pairView.getPid1());

            }
        } else if (pairView == null && notifyPairView != null) {
            sendFirstMsg(notifyPairView.getPidChecked());
        }
    }

    /**
     * Shows a progress dialog only while the fragment is attached, then always asks the presenter
     * to send. The partner id goes as a decimal string, so 42 becomes "42".
     */
    private void sendFirstMsg(long id) {
        if (isAdded()) {
            DialogUtils.showProgressFragment(null, getActivity().getSupportFragmentManager());
        }
        hasMoreMoneyPresenter.sendFirstMsg(null, 1, String.valueOf(id), 1, 0);
    }

    /**
     * Makes the status text and button visible once the answer arrives. True shows the with-money
     * text with a "go chat" label and stores pay status 1. False shows the no-money text with a
     * "go answer questions" label and stores 0.
     */
    @Override
    public void isHasMoney(boolean isHas) {
        statusText.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        if (isHas) {
            statusText.setText(R.string.complete_text_with_money);
            actionButton.setText("去聊天");
            SharePreferenceUtil.savePayStatus(1);
        } else {
            statusText.setText(R.string.complete_text_with_nomoney);
            actionButton.setText("去回答问题");
            SharePreferenceUtil.savePayStatus(0);
        }
    }
}

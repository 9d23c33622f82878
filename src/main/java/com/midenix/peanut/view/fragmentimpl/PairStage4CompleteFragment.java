/*
 * Shows the pairing-complete screen, with the current user's avatar on the right and the partner's
 * on the left, and then starts the first chat. The data comes either from a round-table pair
 * ("pair") or from a push notification ("noti"). Each method branches on which one of the two is
 * set, and does nothing when both or neither are. The button and onBack both run startChat, which
 * creates local conversation rows through MessageContract. For a notification, startChat then asks
 * PairNotiConfirmSuccessPresenter to confirm, and confirmSuccess sends the first message. For a
 * pair, it updates the pair list and sends the first message at once. payIntercepte, an
 * IHasMoreMoneyView callback, opens the chat and finishes the host.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.PairNotiConfirmView;

/**
 * 配对成功
 *
 */
public class PairStage4CompleteFragment extends BaseFragment implements
		View.OnClickListener, IHasMoreMoneyView, PairNotiConfirmView {

	/**
	 * Set when the screen is opened from the round table; the branches below expect exactly one of
	 * pair and noti to be non-null.
	 */
	private UserRoundPairView pair;
	/**
	 * Set when the screen is opened from a push notification.
	 */
	private UserNotifyPairView noti;
	/**
	 * Created only at the end of onActivityCreated, after all view binding is done.
	 */
	private PairNotiConfirmSuccessPresenter pairNotiPresenter;
	private PairStage4CompleteListener listener;
	private HasMoreMoneyPresenter hasMoreMoneyPresenter;
	private TextView completeBtn;

	public interface PairStage4CompleteListener {
		void onChatWithTa();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener makes this cast throw, and the exception
			// is rethrown with the Activity's name.
			listener = (PairStage4CompleteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_stage4_complete,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			pair = getArguments().getParcelable("pair");
			noti = getArguments().getParcelable("noti");
		}
		// Any exception during view binding or while reading the current user is only printed, so
		// the two presenters below are still created.
		try {
			ImageView iconImageRight = (ImageView) getView().findViewById(
					R.id.pair_stage4_complete_icon_right);
			ImageView iconVipRight = (ImageView) getView().findViewById(
					R.id.pair_stage4_complete_icon_right_vip);
			ImageView iconImageLeft = (ImageView) getView().findViewById(
					R.id.pair_stage4_complete_icon_left);
			getView().findViewById(
					R.id.pair_stage4_complete_icon_left_mask);
			ImageView iconVipLeft = (ImageView) getView().findViewById(
					R.id.pair_stage4_complete_icon_left_vip);
			TextView completeText = (TextView) getView().findViewById(
					R.id.pair_stage4_complete_text);
			completeBtn = (TextView) getView().findViewById(
					R.id.pair_stage4_complete_Btn);
			completeBtn.setOnClickListener(this);

			// The right-hand side always shows the signed-in user, read from the application
			// singleton rather than from the pair.
			String myIcon = MyApplication.getInstance().getUserView().getUserIcon();
            int myVipLevel = MyApplication.getInstance().getUserView().getVipLevel();
			// 加载我自己的头像
			if (!StringUtil.isEmpty(myIcon)) {


				PicassoUtil.loadAvatarImg(myIcon, iconImageRight,
						UIUtils.dip2px(75), UIUtils.dip2px(75),
						R.drawable.default_usericon, R.drawable.default_usericon);


			}

			if (myVipLevel > 0) {
				iconVipRight.setVisibility(View.VISIBLE);
			} else {
				iconVipRight.setVisibility(View.GONE);
			}
			// Round-table case: flags 1/0 show side 1 and flags 0/1 show side 2. With 1/1, side 2
			// is shown, the same partner toChatActivity opens. With 0/0, the left side stays as
			// inflated.
			if (pair != null && noti == null) {
                // 来自圆桌
				if (pair != null) {
					if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0) {
						setPairInfo(iconImageLeft, completeText, iconVipLeft,
								pair.getUserIcon1(), pair.getNickName1(),
								pair.getVipLevel1());
					} else if (pair.getPidCheck1() == 0 && pair.getPidCheck2() == 1) {
						setPairInfo(iconImageLeft, completeText, iconVipLeft,
								pair.getUserIcon2(), pair.getNickName2(),
								pair.getVipLevel2());
					}
					// This is a separate if, but it can never run together with the branches
					// above, because each of those needs one flag to be 0.
					if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
						setPairInfo(iconImageLeft, completeText, iconVipLeft,
								pair.getUserIcon2(), pair.getNickName2(),
								pair.getVipLevel2());
					}
				}
			} else if (pair == null && noti != null) {
				// 推送消息触发
				setPairInfo(iconImageLeft, completeText, iconVipLeft,
						noti.getUserIcon(), noti.getNickName(),
						noti.getVipLevel());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		pairNotiPresenter = new PairNotiConfirmSuccessPresenter(this);
		hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);
	}

	/**
	 * Loads the avatar at 75dp square, skipping an empty URL. The caption wraps the HTML-escaped
	 * nickname, or "null" for a null nick, in the coloured "与…配对成功" text.
	 */
	private static void setPairInfo(ImageView iconImg, TextView name,
			ImageView iconVip, String url, String nick, int vipLevel) {
		if (!StringUtil.isEmpty(url)) {
			PicassoUtil.loadAvatarImg(url, iconImg, UIUtils.dip2px(75),
					UIUtils.dip2px(75), R.drawable.default_usericon,
					R.drawable.default_usericon);
		}
		name.setText(Html.fromHtml("与" + "<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nick)) + "</font>"
				+ "配对成功"));
		if (vipLevel > 0) {
			iconVip.setVisibility(View.VISIBLE);
		} else {
			iconVip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pair_stage4_complete_Btn:
			// The button does nothing when neither source is set.
			if (pair != null || noti != null) {
				startChat();
			}
			break;
		default:
			break;
		}
	}

	private void toChatActivity() {
		// Builds the inbox entry for the same partner that is shown on screen and opens the chat
		// with request code 5. With flags 0/0, only the secret flag is set before the chat opens.
		if (pair != null && noti == null) {	//圆桌界面过来的
			MessageInboxBean inbox = new MessageInboxBean();
			inbox.setIsSecret(pair.getIsSecret());
			if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0) {
				inbox.setReceiveId(String.valueOf(pair.getPid1()));
				inbox.setReceiveIcon(pair.getUserIcon1());
				inbox.setNickName(pair.getNickName1());
			} else if (pair.getPidCheck1() == 0 && pair.getPidCheck2() == 1) {
				inbox.setReceiveId(String.valueOf(pair.getPid2()));
				inbox.setReceiveIcon(pair.getUserIcon2());
				inbox.setNickName(pair.getNickName2());
			} else if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
				inbox.setReceiveId(String.valueOf(pair.getPid2()));
				inbox.setReceiveIcon(pair.getUserIcon2());
				inbox.setNickName(pair.getNickName2());
			}
			IntentUtils.toChat(this, inbox, 5);
		} else if (pair == null && noti != null) {	//推送界面过来的
			MessageInboxBean inbox = new MessageInboxBean();
			inbox.setIsSecret(noti.getIsSecret());
			inbox.setReceiveId(String.valueOf(noti.getPidChecked()));
			inbox.setReceiveIcon(noti.getUserIcon());
			inbox.setNickName(noti.getNickName());
			IntentUtils.toChat(this, inbox, 5);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "chat close !!!");
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 101 with result 202 is handled: the host gets the same result and is
		// closed, so a 202 is passed up one more level.
		switch (requestCode) {
			case 101:
				if(resultCode == 202){
					getActivity().setResult(202);
					getActivity().finish();
				}
				break;
		}
	}

	public void onBack() {
		// Unlike the button, this runs without checking for data; with neither source set,
		// startChat does nothing.
		startChat();
	}

	public void startChat() {
        // 刷新数据库会话表
		if (pair != null && noti == null) {
			if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0) {
				openChat(String.valueOf(pair.getUserId()),
						String.valueOf(pair.getPid1()), pair.getUserIcon1(),
						pair.getNickName1());
			} else if (pair.getPidCheck1() == 0 && pair.getPidCheck2() == 1) {
				openChat(String.valueOf(pair.getUserId()),
						String.valueOf(pair.getPid2()), pair.getUserIcon2(),
						pair.getNickName2());
			} else if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
				openChat(String.valueOf(pair.getUserId()),
						String.valueOf(pair.getPid1()), pair.getUserIcon1(),
						pair.getNickName1());
				openChat(String.valueOf(pair.getUserId()),
						String.valueOf(pair.getPid2()), pair.getUserIcon2(),
						pair.getNickName2());
			}
		} else if (pair == null && noti != null) {
			openChat(String.valueOf(noti.getUserId()),
					String.valueOf(noti.getPidChecked()), noti.getUserIcon(),
					noti.getNickName());
		}
		// The notification path sends its first message only when confirmSuccess is called, not
		// here.
		if (pair == null && noti != null) {
            LogUtil.i(TAG, "stage4 success from noti");
			if (pairNotiPresenter != null) {
				pairNotiPresenter.confirmUserNotify(noti);
			}
		} else if (pair != null && noti == null) {// 圆桌界面过来的
            // The round-table path updates the pair list and sends the first message right away.
            pairNotiPresenter.updatePairList(pair);
			// 发送配对成功的消息
			sendPairFirstMessage();
		}
	}

	private void openChat(String sendId, String receiveId, String icon,
			String name) {
		// Writes a local conversation row of message type "12", stamped with the current time and
		// marked as created by this user, through the Activity's ContentResolver, so getActivity()
		// must be non-null.
		MessageView message = new MessageView();
		message.setMsgType("12");
		message.setSendTime(System.currentTimeMillis());
		message.setIsCreateByMyself(true);
		message.setSendId(sendId);
		message.setReceiveId(receiveId);
		message.setAvatar(icon);
		message.setNickName(name);
		// The secret flag follows whichever source is set, and stays 0 when both or neither are.
		int isScreate = 0;
		if (pair != null && noti == null) {
			isScreate = pair.getIsSecret();
		} else if (pair == null && noti != null) {
			isScreate = noti.getIsSecret();
		}
		message.setIsScreate(isScreate); // 是否保密
		MessageContract.createConversation(message, getActivity()
				.getContentResolver());
	}

	@Override
	public void confirmSuccess(String userIcon, int vipLevel) {
		// The icon and VIP level passed in are not used; this only triggers the first message.
		sendPairFirstMessage();
	}

	@Override
	public void payIntercepte(int code) {
		// Codes 1 and 2 take the same path: open the chat, set result 2 on the host and finish it.
		// Any other code only shows a server-error toast, and the screen stays open.
		switch (code) {
		case 1:
			toChatActivity();
			getActivity().setResult(2);
			getActivity().finish();
			break;
		case 2:
			toChatActivity();
			getActivity().setResult(2);
			getActivity().finish();
			break;
		default:
			UIUtils.showToastSafe("服务器错误～～");
			break;
		}
	}

	/**
	 * pidCheck2 is tested first, so when both sides are checked the message goes to pid2, the
	 * same partner the chat opens with.
	 */
	private void sendPairFirstMessage() {
		if (pair != null && noti == null) {
			if (pair.getPidCheck2() == 1) {
				sendFirstMsg(pair.getPid2());
			} else if (pair.getPidCheck1() == 1) {
				sendFirstMsg(pair.getPid1());
			}
		} else if (pair == null && noti != null) {
			sendFirstMsg(noti.getPidChecked());
		}
	}

	private void sendFirstMsg(long pid) {
		// A progress dialog is shown first; the partner id is passed to the presenter as a string,
		// with every other argument fixed.
		DialogUtils.showProgressFragment(null, getActivity().getSupportFragmentManager());
		hasMoreMoneyPresenter.sendFirstMsg(null, 1, String.valueOf(pid), 1, 0);

	}
}

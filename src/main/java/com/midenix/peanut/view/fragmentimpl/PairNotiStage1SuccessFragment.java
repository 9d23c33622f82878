/*
 * Shows a successful first-stage pairing: the other user's avatar, a VIP badge and their nickname,
 * all read from the "noti" argument. Tapping the button, calling onBack, or returning from a chat
 * opened by payIntercepte each send the notification to PairNotiConfirmSuccessPresenter. Its
 * confirmSuccess callback may randomly open PairUploadAvatarActivity, then returns
 * STAGE1_RESULT_CODE to the host activity and finishes it. The host activity must implement
 * PairNotiStage1SuccessListener, or attaching throws.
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
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.presenter.PairNotiConfirmSuccessPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.PairNotiConfirmView;
import com.midenix.peanut.view.activityimpl.PairUploadAvatarActivity;

import java.util.Random;

public class PairNotiStage1SuccessFragment extends BaseFragment implements View.OnClickListener, IHasMoreMoneyView, PairNotiConfirmView {
	/**
	 * Result code set on the host activity when a confirmation completes.
	 */
	public static final int STAGE1_RESULT_CODE = 2;
	
	private UserNotifyPairView notifyPair;
	
	private PairNotiStage1SuccessListener listener;
	
	public interface PairNotiStage1SuccessListener{
		void onStage1ResultConfirm(String userIcon, int vip);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			listener = (PairNotiStage1SuccessListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}
	
	private PairNotiConfirmSuccessPresenter presenter;

	private HasMoreMoneyPresenter moneyPresenter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_noti_stage1_success, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getArguments() != null) {
			notifyPair = getArguments().getParcelable("noti");
		}
		presenter = new PairNotiConfirmSuccessPresenter(this);
		moneyPresenter = new HasMoreMoneyPresenter(this);
		ImageView icon = (ImageView) getView().findViewById(R.id.pair_noti_stage2_success_icon);
		TextView msg = (TextView) getView().findViewById(R.id.pair_noti_stage2_success_text);
		getView().findViewById(R.id.pair_noti_stage2_success_icon_mask);
		ImageView vipIcon = (ImageView) getView().findViewById(R.id.pair_noti_stage2_success_icon_vip);
		// The badge shows only for vipLevel above 0; a missing notification hides it.
		if (notifyPair != null && notifyPair.getVipLevel() > 0) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		getView().findViewById(R.id.pair_noti_stage2_success_btn).setOnClickListener(this);
		if(notifyPair != null) {
			// The avatar loads only for a non-empty icon URL; otherwise the layout's image
			// remains.
			if (!StringUtil.isEmpty(notifyPair.getUserIcon())) {
				PicassoUtil.loadAvatarImg(notifyPair.getUserIcon(), icon,
						UIUtils.dip2px(179), UIUtils.dip2px(179), R.drawable.default_usericon, R.drawable.default_usericon);
			}
			// The nickname is HTML-escaped before it is wrapped in the colored font tag, so markup
			// characters in it display as text. String.valueOf turns a null nickname into the text
			// "null".
			msg.setText(Html.fromHtml("<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(notifyPair.getNickName())) + "</font>刚刚忍不住喜欢了你呦!"));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pair_noti_stage2_success_btn:
				if(presenter != null)
					presenter.confirmUserNotify(notifyPair);
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void confirmSuccess(String userIcon, int vipLevel) {
		UserView user = MyApplication.getInstance()
				.getUserView();
		// isAdded guards against a callback arriving after the fragment has left its activity,
		// when getActivity would not be usable.
		if (user != null && isAdded()) {
			if (user.getIconStatus() == -1) {
				// nextInt(10) gives 0 to 9, so 3 or 9 means a 2-in-10 chance of the prompt. The
				// branch below uses 3, 6 or 9, which is 3 in 10.
				int random = new Random().nextInt(10);
				if (random == 3 || random == 9){
					launchUploadAvatar(0);
				}
			} else if (user.getIconStatus() == 1
					&& user.getUserLevel() < 80) {
				int random = new Random().nextInt(10);
				if (random == 3 || random == 6 || random == 9){
					launchUploadAvatar(PairUploadAvatarActivity.VALUE_INFO_FILTER);
				}
			}

		}
		if(isAdded()) {
			getActivity().setResult(STAGE1_RESULT_CODE);
			getActivity().finish();
		}
	}
	
	private void launchUploadAvatar(int filter){
		Intent intent = new Intent(getActivity(), PairUploadAvatarActivity.class);
		intent.putExtra("key_info_filter", filter);
		if(notifyPair != null){
			intent.putExtra("noti", notifyPair);
		}
		// Unlike the fair page, the upload screen starts even without a notification, just without
		// the "noti" extra.
		startActivity(intent);
	}

	
	@Override
	public void payIntercepte(int code) {
		// Codes 1 and 2 both open the chat; any other code shows a server-error toast.
		switch (code) {
			case 1:
				sendMessage();
				break;
			case 2:
				sendMessage();
				break;
			default:
				UIUtils.showToastSafe("服务器错误～～");

		}

	}

	private void sendMessage() {
		if(notifyPair != null) {
			MessageInboxBean bean = new MessageInboxBean();
			// The chat's receiver is the notification's checked pid, passed as a string.
			bean.setReceiveId(String.valueOf(notifyPair.getPidChecked()));
			bean.setReceiveIcon(notifyPair.getUserIcon());
			bean.setNickName(notifyPair.getNickName());
			bean.setIsShadowShow(0);
			// Request code 101 ties the chat's return to onActivityResult, which then confirms the
			// notification.
			IntentUtils.toChat(this, bean, 101);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				if (presenter != null) {
					presenter.confirmUserNotify(notifyPair);
				}
				break;
		}
	}
	
	public void onBack() {
		if(presenter != null) {
			presenter.confirmUserNotify(notifyPair);
		}
	}
}

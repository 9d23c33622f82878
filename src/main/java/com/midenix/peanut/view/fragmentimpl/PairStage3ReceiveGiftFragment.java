/*
 * Shows the gift the user received in the third step of a pairing round and lets them acknowledge
 * it. The round's pair is read from the "pair" Parcelable argument in onActivityCreated. The
 * pidCheck flags, and getShow when both flags are 1, decide which of the two sides is displayed;
 * setGiftInfo then fills the avatar, gift image, caption and VIP badge for that side. The host
 * Activity must implement PairStage3ReceiveGiftListener, which is checked in onAttach. The confirm
 * button and onBack both call that listener, but only the button first reports the confirmation
 * through the presenter.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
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
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.PairStage3ReciveGiftPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

/**
 * 配对流程第3步：礼物展示
 *
 */
public class PairStage3ReceiveGiftFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Stays null when the fragment has no arguments, and then the confirm button does nothing.
	 */
	private UserRoundPairView pair;
	/**
	 * Taken from the host Activity in onAttach and used to move the flow past this step.
	 */
	private PairStage3ReceiveGiftListener listener;
	private PairStage3ReciveGiftPresenter presenter;

	public interface PairStage3ReceiveGiftListener {
		void onAffirmGift();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener makes this cast throw, and the exception
			// is rethrown with the Activity's name, so the mistake surfaces on attach rather than
			// on the first click.
			listener = (PairStage3ReceiveGiftListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_stage3_receive_gift,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments, pair stays null and only the error log below runs.
		if (getArguments() != null) {
			pair = getArguments().getParcelable("pair");
		}

		// The presenter is created before the click listener is attached below, so onClick always
		// has a presenter to call.
		presenter = new PairStage3ReciveGiftPresenter();
		ImageView giftIcon = (ImageView) getView().findViewById(
				R.id.pair_stage3_gift_icon);
		TextView giftNick = (TextView) getView().findViewById(
				R.id.pair_stage3_gift_nick);
		ImageView giftImage = (ImageView) getView().findViewById(
				R.id.pair_stage3_gift);
		getView()
				.findViewById(R.id.pair_stage3_gift_icon_mask);
		ImageView iconVip = (ImageView) getView().findViewById(
				R.id.pair_stage3_gift_icon_vip);
		getView().findViewById(R.id.pair_stage3_receive_gift_Btn)
				.setOnClickListener(this);

		if (pair != null) {
			// Flags 1/0 show side 1 and flags 0/1 show side 2. With 1/1, getShow picks the side: 1
			// gives side 1 and 2 gives side 2. Any other combination, such as 0/0, or 1/1 with a
			// show value of 3, leaves every view as inflated.
			if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0) {
				setGiftInfo(giftIcon, giftImage, giftNick, iconVip,
						pair.getUserIcon1(), pair.getGiftImg1(),
						pair.getNickName1(), pair.getVipLevel1());
			} else if (pair.getPidCheck1() == 0 && pair.getPidCheck2() == 1) {
				setGiftInfo(giftIcon, giftImage, giftNick, iconVip,
						pair.getUserIcon2(), pair.getGiftImg2(),
						pair.getNickName2(), pair.getVipLevel2());
			} else if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
				if (pair.getShow() == 1) {
					setGiftInfo(giftIcon, giftImage, giftNick, iconVip,
							pair.getUserIcon1(), pair.getGiftImg1(),
							pair.getNickName1(), pair.getVipLevel1());
				} else if (pair.getShow() == 2) {
					setGiftInfo(giftIcon, giftImage, giftNick, iconVip,
							pair.getUserIcon2(), pair.getGiftImg2(),
							pair.getNickName2(), pair.getVipLevel2());
				}
			}
		} else {
			LogUtil.e(TAG, "the stage3 recive gift pair is null");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Loads the avatar at 113dp square and leaves it as inflated when url1 is empty. A non-empty
	 * url2 counts as a received gift and gets the "你获得了" caption, while an empty one gets the
	 * "你没有获得" caption.
	 */
	private static void setGiftInfo(ImageView iconImg, ImageView giftImg,
			TextView name, ImageView iconVip, String url1, String url2,
			String nick, int vipLevel) {
		// 设置头像
		if (!StringUtil.isEmpty(url1)) {
			PicassoUtil.loadAvatarImg(url1, iconImg, UIUtils.dip2px(113),
					UIUtils.dip2px(113), R.drawable.default_usericon,
					R.drawable.default_usericon);
		}

		// The nickname is HTML-escaped before it goes inside the coloured font tag, and
		// String.valueOf turns a null nick into the text "null".
		if (!StringUtil.isEmpty(url2)) {
			// 设置礼物图片
			PicassoUtil.loadSourceImg(url2, giftImg, UIUtils.dip2px(90),
					UIUtils.dip2px(90), R.drawable.gift_emplty,
					R.drawable.gift_emplty);
			// 设置昵称
			name.setText(Html.fromHtml("你获得了" + "<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nick))
					+ "</font>" + "的礼物"));
		} else {
			// With no gift URL, nothing is loaded into the image; the empty-gift drawable is set
			// as its background instead.
			name.setText(Html.fromHtml("你没有获得" + "<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nick))
					+ "</font>" + "的礼物"));
			giftImg.setBackgroundResource(R.drawable.gift_emplty);
		}

		// 设置vip标签
		if (vipLevel > 0) {
			iconVip.setVisibility(View.VISIBLE);
		} else {
			iconVip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pair_stage3_receive_gift_Btn:
			// Without a pair, nothing is confirmed and the host is not notified.
			if (pair != null) {
				presenter.confirmRecivedGift(pair);
				if (listener != null) {
					listener.onAffirmGift();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back navigation advances the flow without calling the presenter, so on this path the gift is
	 * never confirmed.
	 */
	public void onBack() {
		if (listener != null) {
			listener.onAffirmGift();
		}
	}
}

/*
 * Shows the gift step of the second pairing stage for the user picked from the "pair" argument,
 * and starts the gift screen for that user. The display, the gift intent extras and back handling
 * all choose the user the same way. pidCheck1 and pidCheck2 select user 1 or user 2, and when both
 * are set, show (1 or 2) decides. The host must implement PairStage2GiftListener. It is told to
 * move on when the user skips, or when the gift screen returns result code 4. Back instead calls
 * showNextUser when the first of two checked users is shown, and otherwise finishes the host.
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
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;

public class PairStage2GiftFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set on the host before onBack finishes it.
	 */
	public static final  int STAGE1_RESULT_CODE = 2;
	private PairStage2GiftListener listener;
	private UserRoundPairView pairView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (PairStage2GiftListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_stage2_gift,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			// Arguments are read here, after the view exists, and then used both for binding and
			// for the gift intent.
			pairView = getArguments().getParcelable("pair");
		}
		getView().findViewById(R.id.pair_stage2_gift_sendbtn)
				.setOnClickListener(this);
		getView().findViewById(R.id.pair_stage2_gift_nobtn).setOnClickListener(
				this);

		ImageView head = (ImageView) getView().findViewById(R.id.pair_stage2_gift_icon);
		getView().findViewById(R.id.pair_stage2_gift_icon_mask);
		ImageView headvip = (ImageView) getView().findViewById(R.id.pair_stage2_gift_icon_vip);
		TextView text1 = (TextView) getView().findViewById(R.id.pair_stage2_gift_text);
		if(pairView != null){
		// The same flag rule as the gift intent below. For example, both flags at 1 with show 2
		// binds user 2; other flag combinations leave the layout as it is.
		if (pairView.getPidCheck1() == 1
				&& pairView.getPidCheck2() == 0) {
			String icon = pairView.getUserIcon1();
			String nick = pairView.getNickName1();
			int vip = pairView.getVipLevel1();
			bindGiftView(head, text1, headvip, icon, nick, vip);
		} else if (pairView.getPidCheck1() == 0
				&& pairView.getPidCheck2() == 1) {
			String icon = pairView.getUserIcon2();
			String nick = pairView.getNickName2();
			int vip = pairView.getVipLevel2();
			bindGiftView(head, text1, headvip, icon, nick, vip);
		} else if (pairView.getPidCheck1() == 1
				&& pairView.getPidCheck2() == 1) {
			if (pairView.getShow() == 1) {
				String icon = pairView.getUserIcon1();
				String nick = pairView.getNickName1();
				int vip = pairView.getVipLevel1();
				bindGiftView(head, text1, headvip, icon, nick, vip);
			} else if (pairView.getShow() == 2) {
				String icon = pairView.getUserIcon2();
				String nick = pairView.getNickName2();
				int vip = pairView.getVipLevel2();
				bindGiftView(head, text1, headvip, icon, nick, vip);
			}
		}
		}
		

	}

	/**
	 * Loads the avatar at 179dp square only when an icon is given. The nickname is HTML-escaped
	 * before it goes into the coloured font tag.
	 */
	private static void bindGiftView(ImageView head, TextView text1, ImageView headvip,
			String icon, String nick,  int vip) {
		if (!StringUtil.isEmpty(icon)) {

            PicassoUtil.loadAvatarImg(icon,head, UIUtils.dip2px(179), UIUtils.dip2px(179),
					R.drawable.default_usericon, R.drawable.default_usericon);

		}
		text1.setText(Html.fromHtml("给<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nick))
				+ "</font>送一个礼物吧"));
		if (vip > 0) {
			headvip.setVisibility(View.VISIBLE);
		} else {
			headvip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pair_stage2_gift_sendbtn: {

			Intent intent = new Intent(getActivity(), GiftAvtivity.class);
			// "pair" is always attached. The three KEY_LOOKUSER extras are added only when a flag
			// branch matches, and the pid is sent as a string.
			intent.putExtra("pair", pairView);
			if (pairView != null) {
				if (pairView.getPidCheck1() == 1
						&& pairView.getPidCheck2() == 0) {
					intent.putExtra("KEY_LOOKUSERID",
							String.valueOf(pairView.getPid1()));
					intent.putExtra("KEY_LOOKUSER_NICKNAME",
							pairView.getNickName1());
					intent.putExtra("KEY_LOOKUSERICON",
							pairView.getUserIcon1());
				} else if (pairView.getPidCheck1() == 0
						&& pairView.getPidCheck2() == 1) {
					intent.putExtra("KEY_LOOKUSERID",
							String.valueOf(pairView.getPid2()));
					intent.putExtra("KEY_LOOKUSER_NICKNAME",
							pairView.getNickName2());
					intent.putExtra("KEY_LOOKUSERICON",
							pairView.getUserIcon2());
				} else if (pairView.getPidCheck1() == 1
						&& pairView.getPidCheck2() == 1) {
					if (pairView.getShow() == 1) {
						intent.putExtra("KEY_LOOKUSERID",
								String.valueOf(pairView.getPid1()));
						intent.putExtra("KEY_LOOKUSER_NICKNAME",
								pairView.getNickName1());
						intent.putExtra("KEY_LOOKUSERICON",
								pairView.getUserIcon1());

					} else if (pairView.getShow() == 2) {
						intent.putExtra("KEY_LOOKUSERID",
								String.valueOf(pairView.getPid2()));
						intent.putExtra("KEY_LOOKUSER_NICKNAME",
								pairView.getNickName2());
						intent.putExtra("KEY_LOOKUSERICON",
								pairView.getUserIcon2());

					}
				}
			}

			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		}

		case R.id.pair_stage2_gift_nobtn: {
			if (listener != null) {
				listener.onJumpSendGift();
			}
			break;
		}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result code 4 counts. When the first of two checked users is shown,
		// score1 from the result (0 if absent) is stored on pairView before the host moves on.
		if (requestCode == 1
				&& resultCode == 4) {
			if (pairView.getPidCheck1() == 1
					&& pairView.getPidCheck2() == 1
					&& (pairView.getShow() == 1)) {
				int score1 = data.getIntExtra("score1", 0);
				pairView.setScore1(score1);
			}
			listener.onJumpSendGift();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public interface PairStage2GiftListener {
		void onJumpSendGift();
		void showNextUser();
	}
	

	/**
	 * While the first of two checked users is shown, back switches to the second user; after that
	 * it finishes the host.
	 */
	public void onBack(){
		if (pairView != null && pairView.getPidCheck1() == 1
				&& pairView.getPidCheck2() == 1
				&& (pairView.getShow() == 1)) {
			pairView.setShow(2);
			if (listener != null) {
				listener.showNextUser();
			}
		} else {
			getActivity().setResult(STAGE1_RESULT_CODE);
			getActivity().finish();
		}
	}
}

/*
 * Shows the end of the first pairing stage in one of two modes: a round the user took part in (a
 * UserRoundPairView under "pair"), or a notification that the user will choose next (a
 * UserNotifyPairView under "noti"). Exactly one of the two is expected; with both or neither, the
 * avatars and texts keep their layout defaults. onCreateView reads the arguments, and
 * onActivityCreated fills the avatars, VIP badges, stage image and texts from them and from the
 * application's current user. onClick and onBack either switch the round to its second candidate
 * through the host's showNextUser, or finish the host with STAGE1_RESULT_CODE.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUpdateUserPairView;
import com.midenix.peanut.view.activityimpl.PairUploadAvatarActivity;

import java.util.Random;

public class PairStage1EndFragment extends BaseFragment implements View.OnClickListener ,IUpdateUserPairView{
	private PairStage1EndListener listener;
	/**
	 * Result code set on the host just before it is finished, from both onClick and onBack.
	 */
	public static final int STAGE1_RESULT_CODE =2;
	private UserRoundPairView pairRound ;
	private UserNotifyPairView notifyPair ;
	private String iconUrl ;
	private TextView gradeButton ;
	/**
	 * VIP level for the user behind iconUrl; it is only read in notification mode when iconUrl is
	 * non-empty.
	 */
	private int vipFlag ;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (PairStage1EndListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Arguments are read before inflation so the fields are ready when onActivityCreated runs;
		// without arguments all four stay null or 0 and onActivityCreated takes neither branch.
		if (null != getArguments()){
			pairRound = getArguments().getParcelable("pair");
			notifyPair = getArguments().getParcelable("noti");
			iconUrl = getArguments().getString("icon");
			vipFlag = getArguments().getInt("vip");
		}
		return inflater.inflate(R.layout.fragment_pair_stage1_end, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		gradeButton = (TextView) rootView.findViewById(R.id.pair_stage1_grade_Btn);
		gradeButton.setOnClickListener(this);
		RelativeLayout rightIconLayout = (RelativeLayout) rootView.findViewById(R.id.pair_stage1_end_icon_right_layout);
		ImageView centerIcon = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_center);
		ImageView leftIcon = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_left);
		ImageView rightIcon = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_right);
		rootView.findViewById(R.id.pair_stage1_end_icon_center_mask);
		rootView.findViewById(R.id.pair_stage1_end_icon_right_mask);
		rootView.findViewById(R.id.pair_stage1_end_icon_left_mask);

		ImageView centerIconVip  = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_center_vip);
		ImageView rightIconVip  = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_right_vip);
		ImageView leftIconVip  = (ImageView) rootView.findViewById(R.id.pair_stage1_end_icon_left_vip);
		TextView text1 = (TextView) rootView.findViewById(R.id.pair_stage1_end_text);
		TextView text2 = (TextView) rootView.findViewById(R.id.pair_stage1_end_text2);
		String leftUrl = null ;
		int sex = -1 ;
		int vipLevel = 0 ;
		// The own avatar, sex and VIP level come from the logged-in user. With no user, sex stays
		// -1, so neither right-hand background is applied, and vipLevel 0 hides the badge.
		if (null != MyApplication.getInstance().getUserView()){
			leftUrl = MyApplication.getInstance().getUserView().getUserIcon();
			sex = MyApplication.getInstance().getUserView().getSex();
			vipLevel = MyApplication.getInstance().getUserView().getVipLevel();
		}

		final ImageView image = (ImageView) rootView.findViewById(R.id.pair_stage1_end_tag);

		// Round mode puts the own avatar on the left at 75dp and the chosen candidate in the
		// centre, and gives the right slot a placeholder background.
		if (null != pairRound && null == notifyPair) {
			if (!StringUtil.isEmpty(leftUrl)) {
				PicassoUtil.loadAvatarImg(leftUrl, leftIcon, UIUtils.dip2px(75), UIUtils.dip2px(75),
						R.drawable.default_usericon,R.drawable.default_usericon);
			}
			if (vipLevel > 0) {
				leftIconVip.setVisibility(View.VISIBLE);
			}else{
				leftIconVip.setVisibility(View.GONE);
			}

			// The two check flags pick the candidate. If only one is 1, that candidate is shown.
			// If both are 1, getShow() decides: 1 for the first, 2 for the second, and any other
			// value leaves the centre untouched.
			if (pairRound.getPidCheck1() == 1 && pairRound.getPidCheck2() == 0) {
				showCandidate(centerIcon, text1, centerIconVip, pairRound.getUserIcon1(),pairRound.getStep(), pairRound.getNickName1(),pairRound.getVipLevel1());
			} else if (pairRound.getPidCheck1() == 0 && pairRound.getPidCheck2() == 1) {
				showCandidate(centerIcon, text1, centerIconVip, pairRound.getUserIcon2(),pairRound.getStep(), pairRound.getNickName2(),pairRound.getVipLevel2());
			} else if (pairRound.getPidCheck1() == 1 && pairRound.getPidCheck2() == 1) {
				if (pairRound.getShow() == 1){
					showCandidate(centerIcon, text1, centerIconVip, pairRound.getUserIcon1(),pairRound.getStep(), pairRound.getNickName1(),pairRound.getVipLevel1());
				}else if (pairRound.getShow() == 2){
					showCandidate(centerIcon, text1, centerIconVip, pairRound.getUserIcon2(),pairRound.getStep(), pairRound.getNickName2(),pairRound.getVipLevel2());
				}
			}

			// The tag image shows the following stage: step 1 gives pair_stage_2 and step 3 gives
			// pair_stage_4. Step 4 or more is skipped, and step 0 becomes 1, which
			// setStageBackground ignores.
			if (pairRound.getStep() < 4){
				setStageBackground(pairRound.getStep()+1, image);
			}

			if (sex == 1){
				rightIconLayout.setBackgroundResource(R.drawable.pk_pair_who_female);
			}else if(sex == 0){
				rightIconLayout.setBackgroundResource(R.drawable.pk_pair_who_male);
			}
			rightIconVip.setVisibility(View.GONE);
		}else if (null == pairRound && null != notifyPair){
			if (!StringUtil.isEmpty(leftUrl)) {
				PicassoUtil.loadAvatarImg(leftUrl, centerIcon, UIUtils.dip2px(113), UIUtils.dip2px(113),
						R.drawable.default_usericon,R.drawable.default_usericon);
			}
			if (vipLevel > 0) {
				centerIconVip.setVisibility(View.VISIBLE);
			}else{
				centerIconVip.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(notifyPair.getUserIcon())) {
				PicassoUtil.loadAvatarImg(notifyPair.getUserIcon(), leftIcon, UIUtils.dip2px(75), UIUtils.dip2px(75),
						R.drawable.default_usericon, R.drawable.default_usericon);
			}
			if (notifyPair.getVipLevel() > 0) {
				leftIconVip.setVisibility(View.VISIBLE);
			}else{
				leftIconVip.setVisibility(View.GONE);
			}

			if(!StringUtil.isEmpty(iconUrl)){
				PicassoUtil.loadAvatarImg(iconUrl, rightIcon, UIUtils.dip2px(75), UIUtils.dip2px(75),
						R.drawable.default_usericon, R.drawable.default_usericon);
				if (vipFlag > 0) {
					rightIconVip.setVisibility(View.VISIBLE);
				}else{
					rightIconVip.setVisibility(View.GONE);
				}
			}else{
				// With no iconUrl the right slot gets a placeholder; for the same sex value this
				// picks the opposite drawable to the round branch.
				if (sex == 1){
					rightIconLayout.setBackgroundResource(R.drawable.pk_pair_who_male);
				}else if(sex == 0){
					rightIconLayout.setBackgroundResource(R.drawable.pk_pair_who_female);
				}
				rightIconVip.setVisibility(View.GONE);
			}

			if (notifyPair.getStep() < 4){
				setStageBackground(notifyPair.getStep()+1, image);
			}
			// getStep returns null for steps outside 1..3, and string concatenation then puts the
			// text "null" into the sentence.
			text1.setText(Html.fromHtml("第"+getStep(notifyPair.getStep())+"阶段将由你来选择"));
			if (!StringUtil.isEmpty(iconUrl)){
				text2.setText("你更喜欢谁呢?");
			}else{
				text2.setText("等等下一条配对成功通知吧");
			}
		}
	}

	/**
	 * Shared by the three candidate cases in round mode; the avatar is loaded only for a non-empty
	 * URL, otherwise the layout's image stays.
	 */
	private void showCandidate(ImageView centerIcon,TextView text1,ImageView centerIconVip, String userIcon, int step, String nickName,int vipLevel) {
		if (!StringUtil.isEmpty(userIcon)) {
			PicassoUtil.loadAvatarImg(userIcon, centerIcon, UIUtils.dip2px(113), UIUtils.dip2px(113),
					R.drawable.default_usericon, R.drawable.default_usericon);
		}

		// The nickname is HTML-escaped before going through Html.fromHtml, so characters such as <
		// or & show literally. String.valueOf turns a null nickname into the text "null".
		text1.setText(Html.fromHtml("第" + getStep(step) + "阶段将由<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + "</font>在你和另一位"));

		if (vipLevel > 0) {
			centerIconVip.setVisibility(View.VISIBLE);
		} else {
			centerIconVip.setVisibility(View.GONE);
		}
	}

	/**
	 * Only stages 2, 3 and 4 have a drawable; any other value leaves the background unchanged.
	 */
	private static void setStageBackground(int step,ImageView image) {
		switch (step) {
			case 2:
				image.setBackgroundResource(R.drawable.pair_stage_2);
				break;
			case 3:
				image.setBackgroundResource(R.drawable.pair_stage_3);
				break;
			case 4:
				image.setBackgroundResource(R.drawable.pair_stage_4);
				break;
			default:
				break;
		}
	}

	@Override
	public void showPayDialog() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.pair_stage1_grade_Btn :
				// When both candidates picked and the first is showing, the button switches to the
				// second candidate in place instead of closing; onBack applies the same rule.
				if (null != pairRound && pairRound.getPidCheck1() == 1 && pairRound.getPidCheck2() == 1 && pairRound.getShow() == 1){
					pairRound.setShow(2);
					if (null != listener) {
						listener.showNextUser();
					}
				}else {
					UserView mUserView = MyApplication.getInstance().getUserView();
					if (null != mUserView) {
						// occasionally prompt the user to upload an avatar
						if (mUserView.getIconStatus() == -1){
							// nextInt(10) yields 0..9, so hitting 3 or 9 opens the upload screen
							// two times in ten.
							int step = new Random().nextInt(10);
							if (step == 3 || step == 9){
								openUploadAvatar(0);
							}
						}else if (mUserView.getIconStatus() == 1 && mUserView.getUserLevel()<80){
							// Three of the ten values (3, 6, 9) open it here, passing the filter
							// value from PairUploadAvatarActivity.
							int step = new Random().nextInt(10);
							if (step == 3 || step == 6 || step ==9){
								openUploadAvatar(PairUploadAvatarActivity.VALUE_INFO_FILTER);
							}
						}
					}
					// This runs whether or not the upload screen was started, so on this path the
					// host is finished with STAGE1_RESULT_CODE every time.
					getActivity().setResult(STAGE1_RESULT_CODE);
					getActivity().finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Passes the filter plus whichever of the round or notification is set, under the same keys
	 * used for this fragment's arguments. For a round with both checks at 1 and show 1, it returns
	 * without starting anything.
	 */
	private void openUploadAvatar(int filter){
		Intent intent = new Intent(getActivity(), PairUploadAvatarActivity.class);
		intent.putExtra("key_info_filter",filter);
		if (null != pairRound && null == notifyPair){
			if (pairRound.getPidCheck1() == 1 && pairRound.getPidCheck2() == 1 && pairRound.getShow() == 1){
				return;
			}
			intent.putExtra("pair",pairRound);
		}else if (null == pairRound && null != notifyPair){
			intent.putExtra("noti",notifyPair);
		}
		startActivity(intent);
	}

	/**
	 * Turns step 1, 2 or 3 into the Chinese numeral of the following stage (二, 三, 四); any other
	 * step yields null.
	 */
	public String getStep(int step){
		String result = null ;
		switch (step){
			case 1:
				result =  "二" ;
				break;
			case 2:
				result =  "三";
				break;
			case 3:
				result =  "四";
				break;
		}
		return result ;
	}
	public interface PairStage1EndListener{
		void showNextUser();
	}

	@Override
	public void updateUserCallback(boolean flag) {

	}

	/**
	 * Back-press handler for the host, mirroring the button. On a two-candidate round showing the
	 * first, one press switches to the second, and the next press finishes the host.
	 */
	public void onBack() {
		if (null != pairRound && pairRound.getPidCheck1() == 1 && pairRound.getPidCheck2() == 1 && pairRound.getShow() == 1){
			pairRound.setShow(2);
			if (null != listener) {
				listener.showNextUser();
			}
		}else {
			getActivity().setResult(STAGE1_RESULT_CODE);
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows one pairing notification as two side-by-side user profiles, and reveals which side was
 * picked when the user taps the result button. The host activity is taken as the listener when the
 * fragment attaches. The parcelable "noti" argument is read once the activity exists, and both
 * like buttons report back to this fragment. A tap on the result button maps the notification's
 * check state and sort order to a side, then simulates a click on that side's like button.
 * onLikeAnimEnd then forwards completion to the host.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.custome.likeanim.LikeButtonView;

public class PairNotiStage1ViewResultFragment extends BaseFragment implements LikeButtonView.LikeButtonListener{
	
	
	private RelativeLayout leftUserInfoLayout;
	private TextView viewResultBtn;
	UserNotifyPairView userNotifyPair;
	LikeButtonView leftLikeButton;
	LikeButtonView rightLikeButton;
	
	/**
	 * Set on the first tap of the result button whatever the outcome, so later taps never pick a
	 * side again, even if the first tap picked none.
	 */
	boolean resultTapped = false;

	/**
	 * The host activity, cast in onAttach; it stays null only if onAttach has not run.
	 */
	private PairNotiStage1ViewResultFragmentListener listener;

	public static interface PairNotiStage1ViewResultFragmentListener{
		public void onActionEnd();
	}

	/**
	 * Fails attachment with a ClassCastException when the host activity does not implement
	 * PairNotiStage1ViewResultFragmentListener, so a wrong host fails at once rather than when an
	 * action ends.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (PairNotiStage1ViewResultFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_noti_stage1, container,false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without the argument userNotifyPair stays null, the result tap picks no side, and the
		// data binding below is skipped after logging.
		if(getArguments() != null) {
			userNotifyPair = getArguments().getParcelable("noti");
		}
		leftUserInfoLayout = (RelativeLayout) getView().findViewById(R.id.left_user_info_layout);
		viewResultBtn = (TextView) getView().findViewById(R.id.pair_noti_view_result_btn);
		leftLikeButton = (LikeButtonView)getView().findViewById(R.id.left_like_btn);
		rightLikeButton = (LikeButtonView)getView().findViewById(R.id.right_like_btn);
		// Both like buttons call back into this fragment, so onLikeAnimEnd fires for whichever
		// side is revealed.
		leftLikeButton.setLikeButtonListener(this);
		rightLikeButton.setLikeButtonListener(this);
		
		viewResultBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!resultTapped){
					// Side code: -1 means left, 1 means right, and 0 means no side is revealed. It
					// stays 0 when the notification is null or when isChecked or rSort falls
					// outside the handled values.
					int checkedRSort = 0;
					if(userNotifyPair != null){
						// isChecked 1 and 3 share one mapping (rSort 1 gives left, rSort 2 gives
						// right), and 2 and 0 share the mirrored one. For example, isChecked 2
						// with rSort 1 gives 1, so the right button is shown and clicked.
						if(userNotifyPair.getIsChecked() == 1){
							if(userNotifyPair.getrSort() == 1){
								checkedRSort = -1;
							}else if(userNotifyPair.getrSort() == 2){
								checkedRSort = 1;
							}
						}else if(userNotifyPair.getIsChecked() == 2){
							if(userNotifyPair.getrSort() == 1){
								checkedRSort = 1;
							}else if(userNotifyPair.getrSort() == 2){
								checkedRSort = -1;
							}
						}else if(userNotifyPair.getIsChecked() == 3){
							if(userNotifyPair.getrSort() == 1){
								checkedRSort = -1;
							}else if(userNotifyPair.getrSort() == 2){
								checkedRSort = 1;
							}
						}else if(userNotifyPair.getIsChecked() == 0){
							// isChecked 0 still picks a side with the same mapping as 2, but is
							// also logged as unexpected.
							if(userNotifyPair.getrSort() == 1){
								checkedRSort = 1;
							}else if(userNotifyPair.getrSort() == 2){
								checkedRSort = -1;
							}
							LogUtil.e(TAG, "the unexcept isChecked =" + userNotifyPair.getIsChecked());
						}
					}
					// The chosen like button is made visible before its click is simulated.
					// performClick runs its click handling as if the user had tapped it.
					switch(checkedRSort){
					case -1: //左边选中
						leftLikeButton.setVisibility(View.VISIBLE);
						leftLikeButton.performClick();
						break;
						
					case 1: //右边选中
						rightLikeButton.setVisibility(View.VISIBLE);
						rightLikeButton.performClick();
						break;
				
					default:
						break;
					}
				}
				resultTapped = true;
			}
		});
		// All view lookups and binding sit in one try block. Any exception logs a single message
		// and leaves the views after the failing step unbound.
		if (userNotifyPair != null) {
			try {
				ImageView imgNotiIcon = (ImageView) getView().findViewById(R.id.pair_noti_icon);
				TextView tvNotiName = (TextView) getView().findViewById(R.id.pair_noti_name);
				ImageView imgStage = (ImageView) getView().findViewById(R.id.pair_detail_stage_tag);
				TextView tvNotiLeftNick = (TextView) getView().findViewById(R.id.pair_detail_left_nick);
				ImageView imgLeftIcon = (ImageView) getView().findViewById(R.id.pair_noti_stage1_left_icon);
				TextView tvLeftAge = (TextView) getView().findViewById(R.id.pair_noti_stage1_left_age);
				TextView tvLeftArea = (TextView) getView().findViewById(R.id.pair_noti_stage1_left_area);
				TextView tvLeftCarrer = (TextView) getView().findViewById(R.id.pair_noti_stage1_left_career);
				TextView tvLeftHeight = (TextView) getView().findViewById(R.id.pair_noti_stage1_left_height);
				TextView tvRightNick = (TextView) getView().findViewById(R.id.pair_detail_right_nick);
				ImageView imgRightIcon = (ImageView) getView().findViewById(R.id.pair_noti_stage1_right_icon);
				TextView tvRightAge = (TextView) getView().findViewById(R.id.pair_noti_stage1_right_age);
				TextView tvRightArea = (TextView) getView().findViewById(R.id.pair_noti_stage1_right_area);
				TextView tvRightCarrer = (TextView) getView().findViewById(R.id.pair_noti_stage1_right_career);
				TextView tvRightHeight = (TextView) getView().findViewById(R.id.pair_noti_stage1_right_height);
				ImageView imgNotiIconVip = (ImageView) getView().findViewById(R.id.pair_noti_icon_vip);
				ImageView imgLeftIconVip = (ImageView) getView().findViewById(R.id.pair_noti_stage1_left_icon_vip);
				ImageView imgRightIconVip = (ImageView) getView().findViewById(R.id.pair_noti_stage1_right_icon_vip);

				// With an empty icon URL no load is started, so the view keeps whatever the layout
				// gives it.
				if (!StringUtil.isEmpty(userNotifyPair.getUserIcon())) {
					PicassoUtil.loadAvatarImg(	userNotifyPair.getUserIcon(), imgNotiIcon, UIUtils.dip2px(75),UIUtils.dip2px(75), R.drawable.default_usericon,R.drawable.default_usericon);
				}				
				// The listener reads userNotifyPair when tapped, not when set, and opens the
				// profile of the id from getPidChecked.
				imgNotiIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),HerSpaceActivity.class);
						intent.putExtra("KEY_USERID", String.valueOf(userNotifyPair.getPidChecked()));
						startActivity(intent);
					}
				});
			
				tvNotiName.setText(userNotifyPair.getNickName());
				// Only steps 1 to 4 set a stage badge; any other value leaves the layout's default
				// background.
				switch (userNotifyPair.getStep()) {
				case 1:
					imgStage.setBackgroundResource(R.drawable.pair_stage_1);
					break;
				case 2:
					imgStage.setBackgroundResource(R.drawable.pair_stage_2);
					break;
				case 3:
					imgStage.setBackgroundResource(R.drawable.pair_stage_3);
					break;
				case 4:
					imgStage.setBackgroundResource(R.drawable.pair_stage_4);
					break;
				}
				if (!StringUtil.isEmpty(userNotifyPair.getUserIcon1())) {
					PicassoUtil.loadAvatarImg(userNotifyPair.getUserIcon1(), imgLeftIcon, UIUtils.dip2px(113),UIUtils.dip2px(113), R.drawable.default_usericon,R.drawable.default_usericon);
				}
				tvNotiLeftNick.setText(userNotifyPair.getNickName1());
				tvLeftAge.setText("年龄 : " + userNotifyPair.getAge1() + "岁");
				tvLeftArea.setText("地区 : " + userNotifyPair.getArea1());
				// An empty industry shows a placeholder phrase instead of a blank value; the same
				// rule is applied to the right-hand user below.
				if(StringUtil.isEmpty(userNotifyPair.getIndustry1())){
					tvLeftCarrer.setText("职业 : " + "你猜吖");
				}else{
					tvLeftCarrer.setText("职业 : " + userNotifyPair.getIndustry1());
				}
				// A height of 0 is treated as unknown and replaced by placeholder text rather than
				// shown as 0.
				if(userNotifyPair.getHeight1() == 0){
					tvLeftHeight.setText("身高 : " + "来问我吧");
				}else{
					tvLeftHeight.setText("身高 : " + userNotifyPair.getHeight1());
				}
				if(!StringUtil.isEmpty(userNotifyPair.getUserIcon2())){
					PicassoUtil.loadAvatarImg(	userNotifyPair.getUserIcon2(), imgRightIcon, UIUtils.dip2px(113),UIUtils.dip2px(113), R.drawable.default_usericon,R.drawable.default_usericon);
				}
				tvRightNick.setText(userNotifyPair.getNickName2());
				tvRightAge.setText("年龄 : " + userNotifyPair.getAge2() + "岁");
				tvRightArea.setText("地区 : " + userNotifyPair.getArea2());
				if(StringUtil.isEmpty(userNotifyPair.getIndustry2())){
					tvRightCarrer.setText("职业 : " + "你猜吖");
				}else{
					tvRightCarrer.setText("职业 : " + userNotifyPair.getIndustry2());
				}
				if(userNotifyPair.getHeight2() == 0){
					tvRightHeight.setText("身高 : " + "来问我吧");
				}else{
					tvRightHeight.setText("身高 : " + userNotifyPair.getHeight2());
				}
				
				// Only one avatar becomes clickable, chosen by rSort, and it opens the profile for
				// getPidPk. rSort 1 wires the right icon and rSort 2 the left; any other value
				// wires neither.
				if(userNotifyPair.getrSort() == 1){
					imgRightIcon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(getActivity(),HerSpaceActivity.class);
							intent.putExtra("KEY_USERID", String.valueOf(userNotifyPair.getPidPk()));
							startActivity(intent);
						}
					});
				}else if(userNotifyPair.getrSort() == 2){
					imgLeftIcon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(getActivity(),HerSpaceActivity.class);
							intent.putExtra("KEY_USERID", String.valueOf(userNotifyPair.getPidPk()));
							startActivity(intent);
						}
					});
				}

				// Each of the three users is checked on its own. A VIP level above 0 shows that
				// user's badge and recolors their name, while 0 or less hides the badge and keeps
				// the name's layout color.
				if (userNotifyPair.getVipLevel() > 0) {
					imgNotiIconVip.setVisibility(View.VISIBLE);
					tvNotiName.setTextColor(getResources().getColor(R.color.color_F75555));
				} else {
					imgNotiIconVip.setVisibility(View.GONE);
				}
				if (userNotifyPair.getVipLevel1() > 0) {
					imgLeftIconVip.setVisibility(View.VISIBLE);
					tvNotiLeftNick.setTextColor(getResources().getColor(R.color.color_F75555));
				} else {
					imgLeftIconVip.setVisibility(View.GONE);
				}
				if (userNotifyPair.getVipLevel2() > 0) {
					imgRightIconVip.setVisibility(View.VISIBLE);
					tvRightNick.setTextColor(getResources().getColor(R.color.color_F75555));
				} else {
					imgRightIconVip.setVisibility(View.GONE);
				}

			}catch(Exception e){
				LogUtil.e(TAG, "bind data is error!!");
			}
		}else{
			LogUtil.e(TAG, "the noti is null");
		}
	}

	/**
	 * Forwards completion only while the activity is attached and not finishing, and only if a
	 * listener was set. This means a late callback from a like button after the screen closes is
	 * dropped.
	 */
	@Override
	public void onLikeAnimEnd() {
		if(getActivity() != null && !getActivity().isFinishing() && listener != null){
			listener.onActionEnd();
		}
	}
}

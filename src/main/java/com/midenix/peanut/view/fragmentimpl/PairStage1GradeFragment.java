/*
 * Lets the user give a star grade to the candidate they chose in the first pairing stage.
 * onCreateView takes the round from the "pair" argument and creates the presenter.
 * onActivityCreated shows the chosen candidate and wires the star widget and the button, and
 * selectStars records the count. The button then sends the grade through the presenter and tells
 * the host via onGradeUserOk, and the host activity must implement PairStage1GradeListener.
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
import com.midenix.peanut.presenter.PairSelectOneCandidatePresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.custome.PairGradeStar;

public class PairStage1GradeFragment extends BaseFragment implements View.OnClickListener ,PairGradeStar.SelectedStarListener{
	private PairStage1GradeListener listener;
	private UserRoundPairView pair ;
	private PairSelectOneCandidatePresenter presenter ;
	private PairGradeStar gradeStar ;
	/**
	 * Star count reported by PairGradeStar; 0 means nothing has been picked yet and blocks
	 * submission.
	 */
	private int grade = 0 ;

	@Override
	public void onAttach(Activity activity) {
		// Fails at attach time with a ClassCastException if the host does not implement
		// PairStage1GradeListener.
		super.onAttach(activity);
		try {
			listener = (PairStage1GradeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (null != getArguments()){
			pair = getArguments().getParcelable("pair");
		}
		presenter = new PairSelectOneCandidatePresenter();
		return inflater.inflate(R.layout.fragment_pair_stage1_grade, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		// Without a round nothing is bound, including the star and button listeners, so the screen
		// cannot submit.
		if (null != pair ){
			ImageView icon = (ImageView) rootView.findViewById(R.id.pair_stage1_grade_icon);
			rootView.findViewById(R.id.pair_stage1_grade_icon_mask);
			ImageView iconVip = (ImageView) rootView.findViewById(R.id.pair_stage1_grade_icon_vip);
			TextView text = (TextView) rootView.findViewById(R.id.pair_stage1_grade_text);
			gradeStar = (PairGradeStar) rootView.findViewById(R.id.pair_stage1_grade_star);
			gradeStar.setStarListener(this);
			rootView.findViewById(R.id.pair_stage1_grade_Btn).setOnClickListener(this);
			// The candidate is chosen as on the end screen. If only one check flag is 1, that
			// candidate is shown. If both are 1, getShow() of 1 or 2 decides, and other
			// combinations keep the layout defaults.
			if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0){
				showFirstCandidate(icon,iconVip,text);
			}else if (pair.getPidCheck1() ==0 && pair.getPidCheck2() == 1){
				showSecondCandidate(icon, iconVip, text);
			}else if (pair.getPidCheck1() ==1 && pair.getPidCheck2() == 1){
				if (pair.getShow() == 1){
					showFirstCandidate(icon,iconVip,text);
				}else if (pair.getShow() == 2){
					showSecondCandidate(icon, iconVip, text);
				}
			}
		}else{
			LogUtil.e(TAG , "the pair object is null!!");
		}
	}

	private void showSecondCandidate(ImageView icon,ImageView iconVip,TextView text) {
		if (!StringUtil.isEmpty(pair.getUserIcon2())){
			PicassoUtil.loadAvatarImg(pair.getUserIcon2(),icon, UIUtils.dip2px(179), UIUtils.dip2px(179),
					R.drawable.default_usericon,R.drawable.default_usericon);
		}
		// The nickname is HTML-escaped before Html.fromHtml, and a null nickname shows as "null".
		text.setText(Html.fromHtml("你选择了<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(pair.getNickName2())) + "</font>,请对Ta第一印象打分"));
		if (pair.getVipLevel2() > 0){
			iconVip.setVisibility(View.VISIBLE);
		}else{
			iconVip.setVisibility(View.GONE);
		}
	}

	private void showFirstCandidate(ImageView icon,ImageView iconVip,TextView text) {

		if (!StringUtil.isEmpty(pair.getUserIcon1())){
			PicassoUtil.loadAvatarImg(pair.getUserIcon1(),icon, UIUtils.dip2px(179), UIUtils.dip2px(179),
					R.drawable.default_usericon,R.drawable.default_usericon);
		}
		text.setText(Html.fromHtml("你选择了<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(pair.getNickName1())) + "</font>,请对Ta第一印象打分"));
		if (pair.getVipLevel1() > 0){
			iconVip.setVisibility(View.VISIBLE);
		}else{
			iconVip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pair_stage1_grade_Btn:
				// With no stars the button only shows a toast. Otherwise the presenter receives
				// the round and the grade (three stars sends 3) before the host is told.
				if (grade == 0){
					UIUtils.showToastSafe("请给第一印象分");
				}else {
					presenter.stage1SelectGrade(pair ,grade);
					if (null != listener){
						listener.onGradeUserOk();
					}
				}
				break;
		}
	}

	@Override
	public void selectStars(int count) {
		LogUtil.i(TAG, "the grade is :::" + count);
		grade = count ;
	}

	public interface PairStage1GradeListener{

		void onGradeUserOk() ;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows the question step of the second pairing stage. It binds the chosen user's avatar and name
 * from the "pair" argument, then loads a random question through PairStage2QaPresenter and shows
 * one tappable row per answer. A new question is requested on every onResume, and it replaces any
 * rows already shown. Tapping an answer passes it to presenter.answerQaByOld. updatePairStage, a
 * PairStage2QaView callback, submits pairView through answerQa and then calls the host's
 * onAnswerQuestion.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.PairStage2QaPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairStage2QaView;

public class PairStage2QAFragment extends BaseFragment implements
		PairStage2QaView {
	PairStage2QAListener listener;
	PairStage2QaPresenter presenter;
	/**
	 * Stays visible until the first non-null question arrives in refreshQa.
	 */
	private ProgressBar progressBar;

	private UserRoundPairView pairView;
	private LinearLayout answerContainer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (PairStage2QAListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_pair_stage2_qa,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			pairView = getArguments().getParcelable("pair");
		}

		// Created here, and the lifecycle runs this before onResume, so the first resume already
		// has a presenter to load a question with.
		presenter = new PairStage2QaPresenter(this);

		ImageView head = (ImageView) getView().findViewById(R.id.pair_stage2_qa_icon);

		TextView text1 = (TextView) getView().findViewById(R.id.pair_stage2_qa_text);
		getView().findViewById(R.id.pair_stage2_qa_icon_mask);
		ImageView headvip = (ImageView) getView().findViewById(R.id.pair_stage2_qa_icon_vip);

	    progressBar = (ProgressBar) getView().findViewById(
				R.id.stage2_qa_progress);
		// User 1 or user 2 is picked by the check flags, with show breaking the tie when both are
		// set; other combinations bind nothing.
		if (pairView != null) {
			if (pairView.getPidCheck1() == 1 && pairView.getPidCheck2() == 0) {
				String icon = pairView.getUserIcon1();
				String nick = pairView.getNickName1();
				int vip = pairView.getVipLevel1();
				bindQaView(head, text1, headvip, icon, nick, vip);

			} else if (pairView.getPidCheck1() == 0
					&& pairView.getPidCheck2() == 1) {
				String icon = pairView.getUserIcon2();
				String nick = pairView.getNickName2();
				int vip = pairView.getVipLevel2();
				bindQaView(head, text1, headvip, icon, nick, vip);

			} else if (pairView.getPidCheck1() == 1
					&& pairView.getPidCheck2() == 1) {
				if (pairView.getShow() == 1) {
					String icon = pairView.getUserIcon1();
					String nick = pairView.getNickName1();
					int vip = pairView.getVipLevel1();
					bindQaView(head, text1, headvip, icon, nick, vip);

				} else if (pairView.getShow() == 2) {
					String icon = pairView.getUserIcon2();

					String nick = pairView.getNickName2();
					int vip = pairView.getVipLevel2();
					bindQaView(head, text1, headvip, icon, nick, vip);

				}
			}
		}

	}

	/**
	 * Loads the avatar at 179dp square only when an icon is given. The nickname is set as plain
	 * text, not HTML.
	 */
	private static void bindQaView(ImageView head, TextView text1, ImageView headvip,
			String icon, String nick, int vip) {
		if (!StringUtil.isEmpty(icon)) {
            PicassoUtil.loadAvatarImg(icon,head,UIUtils.dip2px(179),UIUtils.dip2px(179),
					R.drawable.default_usericon, R.drawable.default_usericon);
		}
		text1.setText("请回答" + nick + "的速配问题");
		if (vip > 0) {
			headvip.setVisibility(View.VISIBLE);
		} else {
			headvip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (presenter != null) {

			// Runs on every resume, so coming back to this screen loads a new question.
			presenter.getRandomQa();
		}
	}

	@Override
	public void refreshQa(final QaView qa) {
		// A null question leaves the progress bar and the current rows unchanged.
		if (qa != null) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			TextView titleView = (TextView) getView().findViewById(
					R.id.pair_stage2_qa_title);
			answerContainer = (LinearLayout) getView().findViewById(
					R.id.pair_stage2_qa_answer);
			titleView.setText(qa.getQuestionContent());
			if (answerContainer != null) {
				// Clearing first keeps rows from earlier questions from piling up across resumes.
				answerContainer.removeAllViews();
			}
			if (qa.getAnswerList() != null) {
				for (final Answer answer : qa.getAnswerList()) {

					View view = View.inflate(getActivity(), R.layout.answer, null);
					// The root of the answer layout must be a TextView for this cast to work.
					TextView text = (TextView) view;
					text.setText(answer.getAnswerContent());
					text.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Taps do nothing unless both the host listener and the presenter are
							// set.
							if (listener != null && presenter != null) {
								    LogUtil.i(TAG,answer.getAnswerContent()+"=="+answer.getAnswerId());
									presenter.answerQaByOld(answer);
							}

						}
					});

					// Each row is 240dp by 34dp, with a 15dp gap above it.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							UIUtils.dip2px(240),
							UIUtils.dip2px(34));
					params.topMargin = UIUtils.dip2px(15);
					answerContainer.addView(view, params);
				}
			}
		}
	}

	@Override
	public void updatePairStage() {
		if (presenter != null) {
			// The pair is submitted before the host is told, and each call is skipped on its own
			// if its target is null.
			presenter.answerQa(pairView);
		}
		if (listener != null) {
			listener.onAnswerQuestion();
		}
	}

	public interface PairStage2QAListener {
		void onAnswerQuestion();
	}
}

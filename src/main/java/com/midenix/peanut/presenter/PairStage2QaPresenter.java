/*
 * Handles stage 2 of a pair round: fetching a random question, answering it and recording the
 * chosen answer on the pair. answerQaByOld stores the answer and posts it. A status 1 reply
 * requests a one-time token, which is stored before updatePairStage is called on the view.
 * answerQa then writes the answer id into the pair and sends the stage update with the stored
 * token. selectedAnswer and onceToken carry state between these calls.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairCommonModelImpl;
import com.midenix.peanut.model.impl.PairStage2QAModelImpl;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairStage2QaView;

public class PairStage2QaPresenter extends Presenter{

	private PairStage2QAModelImpl qaModel;
	private PairStage2QaView qaView;
	/**
	 * One-time token from the latest token reply; answerQa sends it with the stage update.
	 */
	private String onceToken;
	/**
	 * Answer passed to answerQaByOld; while it is null, answerQa only logs.
	 */
	private Answer selectedAnswer;
	
	public PairStage2QaPresenter(PairStage2QaView stage2QaView) {
		this.qaView = stage2QaView;
		qaModel = new PairStage2QAModelImpl();
	}
	
	public void getRandomQa() {
		if (qaModel != null) {
			qaModel.getRandomQa(this);
		}
	}
	
	/**
	 * The slot is chosen by the pid check flags. Only check1 set writes answerId1, and only check2
	 * set writes answerId2. With both set, show 1 writes answerId1 and returns without sending,
	 * while show 2 writes answerId2 and sends. The request is still made when no slot matches.
	 */
	public void answerQa(UserRoundPairView userRoundPairView) {
		if (qaModel != null && selectedAnswer != null) {
			if (userRoundPairView.getPidCheck1() == 1 && userRoundPairView.getPidCheck2() == 1) {
				if (userRoundPairView.getShow() == 1) {
					userRoundPairView.setAnswerId1(selectedAnswer.getAnswerId());
					return;
				} else {
					if (userRoundPairView.getShow() == 2) {
						userRoundPairView.setAnswerId2(selectedAnswer.getAnswerId());
					}
				}
			} else {
				if (userRoundPairView.getPidCheck1() == 1 && userRoundPairView.getPidCheck2() == 0) {
					userRoundPairView.setAnswerId1(selectedAnswer.getAnswerId());
				} else if (userRoundPairView.getPidCheck1() == 0 && userRoundPairView.getPidCheck2() == 1) {
					userRoundPairView.setAnswerId2(selectedAnswer.getAnswerId());
				} 
			}
			qaModel.stage2SelectQa(userRoundPairView, onceToken, this);
		} else {
			LogUtil.i(TAG, "the model or ans is  null ");
		}
	}
	
	/**
	 * Shows a progress dialog, which needs the view to be a BaseFragment, and remembers the answer
	 * for answerQa before posting it; the dialog closes on the answer reply or on any failure.
	 */
	public void answerQaByOld(Answer ans) {
		DialogUtils.showProgressFragment(null,((BaseFragment) qaView).getFragmentManager());
		selectedAnswer = ans;
		SpaceModelImpl spaceModel = new SpaceModelImpl();
		spaceModel.answer(ans.getQuestionId(), ans.getAnswerId(), ans.getTagId(), ans.getIsCorrect(), this);
	}
	@Override
	public boolean onStart(String url) {
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		if (!super.onSuccess(url, response)) {
			// The random question is passed straight to the view.
			if (url.equals("/qa/getRandomQuestion.gg")) {
				GetRandomQuestionResponse getRandomQuestionResponse = (GetRandomQuestionResponse) response;
				if (qaView != null)
					qaView.refreshQa(getRandomQuestionResponse.getQaView());
			} else if (url.equals("/pair/updateUserRound.gg")) {
				CommonResponse commonResponse = (CommonResponse) response;
				LogUtil.i(TAG, "answer qa status is ::" + commonResponse.getStatus());
			} else if (url.equals("/qa/answer.gg")) {
				DialogUtils.closeProgressFragment();
				CommonResponse commonResponse = (CommonResponse) response;
				// Only a successful answer requests a token; other statuses just close the dialog.
				if (commonResponse.getStatus() == 1) {
					LogUtil.i(TAG, "answer qa status is ::" + commonResponse.getStatus());
					PairCommonModelImpl commonModel = new PairCommonModelImpl();
					commonModel.getOnceToken(this);
				}
			} else if (url.equals("/pair/getOnceToken.gg")) {
				if (response instanceof GetOnceTokenReponse) {
					GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
					if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
						// Stored for answerQa before the view is told to advance the stage.
						onceToken = getOnceTokenReponse.getOnceToken();
						qaView.updatePairStage();
					} else {
						LogUtil.e(TAG, "the once token is null");
					}
				}
			}
		}
		return true;
	}

    @Override
	public boolean onFailure(String url, HttpException error) {
		DialogUtils.closeProgressFragment();
		return super.onFailure(url, error);
	}
}

/*
 * Records a stage-1 grade on a pair and sends it in two requests: first a one-time token, then the
 * grade update carrying that token. The pair is kept in a field between the two replies, so a
 * second grade started before the token arrives replaces it. The update reply is only logged.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairCommonModelImpl;
import com.midenix.peanut.model.impl.PairStage1GradeModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

public class PairSelectOneCandidatePresenter extends Presenter{

	private PairStage1GradeModelImpl gradeModel = new PairStage1GradeModelImpl();
	
	private UserRoundPairView currentPair;
	
	public PairSelectOneCandidatePresenter() {
	}
	
	/**
	 * The score slot depends on the two pid check flags: only check1 set writes score1, and only
	 * check2 set writes score2. With both set, show 2 writes score2 and sends, while show 1 writes
	 * score1 and returns without any request. Any other combination sets no score but still
	 * requests a token.
	 */
	public void stage1SelectGrade(UserRoundPairView userRoundPairView, int grade) {
		if (userRoundPairView.getPidCheck1() == 1 && userRoundPairView.getPidCheck2() == 1) {
			if (userRoundPairView.getShow() == 1) {
				userRoundPairView.setScore1(grade);
				return;
			} else {
				if (userRoundPairView.getShow() == 2) {
					userRoundPairView.setScore2(grade);
				}
			}
		} else {
			if (userRoundPairView.getPidCheck1() == 1 && userRoundPairView.getPidCheck2() == 0) {
				userRoundPairView.setScore1(grade);
			} else if (userRoundPairView.getPidCheck1() == 0 && userRoundPairView.getPidCheck2() == 1) {
				userRoundPairView.setScore2(grade);
			}
		}
		currentPair = userRoundPairView;
		PairCommonModelImpl commonModel = new PairCommonModelImpl();
		commonModel.getOnceToken(this);
	}

	@Override
	public boolean onStart(String url) {
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		if (!super.onSuccess(url, response)) {
			if (url.equals("/pair/updateUserRound.gg")) {
				CommonResponse commonResponse = (CommonResponse) response;
				LogUtil.i(TAG, "grade status is ::" + commonResponse.getStatus());
			} else if (url.equals("/pair/getOnceToken.gg")) {
				// The token reply triggers the actual grade request; an empty token ends the chain
				// with a log entry.
				if (response instanceof GetOnceTokenReponse) {
					GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
					if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
						LogUtil.e(TAG, "the once token is " + getOnceTokenReponse.getOnceToken());
						gradeModel.stage1SelectGrade(currentPair, getOnceTokenReponse.getOnceToken(), this);
					} else {
						LogUtil.e(TAG, "the once token is null");
					}
				}
			}
		}
		return true;
	}
	
}

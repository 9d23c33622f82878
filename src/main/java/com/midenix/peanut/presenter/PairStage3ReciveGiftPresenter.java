/*
 * Confirms that a gift was received for a pair by fetching a one-time token and then sending the
 * stage-3 confirmation with it. The pair is held in a field between the two replies, and the
 * confirmation reply is only logged.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairCommonModelImpl;
import com.midenix.peanut.model.impl.PairStage3ReciveGiftModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

public class PairStage3ReciveGiftPresenter extends Presenter{

	private PairStage3ReciveGiftModelImpl giftModel = new PairStage3ReciveGiftModelImpl();
	private UserRoundPairView  currentPair;
	
	public PairStage3ReciveGiftPresenter() {
	}
	
	/**
	 * When both pid checks are set and show is 1, nothing is sent; every other case requests a
	 * token, and the confirmation follows in onSuccess.
	 */
	public void confirmRecivedGift(UserRoundPairView userRoundPairView) {
		if (giftModel != null) {
			if (userRoundPairView.getPidCheck1() == 1 && userRoundPairView.getPidCheck2() == 1) {
				if (userRoundPairView.getShow() == 1) {
					return;
				}
			}
			currentPair = userRoundPairView;
			PairCommonModelImpl commonModel = new PairCommonModelImpl();
			commonModel.getOnceToken(this);
		} 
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
				LogUtil.i(TAG, "stage3 comfirm status is ::" + commonResponse.getStatus());
			} else if (url.equals("/pair/getOnceToken.gg")) {
				GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
				if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
					// An empty token stops the chain here with a log entry.
					giftModel.stage3Confirm(currentPair, getOnceTokenReponse.getOnceToken(), this);
				} else {
					LogUtil.e(TAG, "the once token is null");
				}
			}
		}
		return true;
	}
	
}

/*
 * Gives up a pairing round in two requests: it first fetches a one-time token, then sends the
 * round update with that token. Both replies come back to this presenter, which branches on the
 * request tag. abandonAll keeps the round in a field so the token reply can pass it on. A progress
 * dialog covers the whole exchange, and the view is closed when the update succeeds.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairCommonModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairCommonView;
import com.midenix.peanut.view.activityimpl.BaseActivity;

public class PairCommonPresenter extends Presenter {
	private PairCommonModelImpl model;
	private UserRoundPairView round;
	private PairCommonView view;

	public PairCommonPresenter(PairCommonView v) {
		this.view = v;
		this.model = new PairCommonModelImpl();
	}

	public void abandonAll(UserRoundPairView round) {
		// Kept because the token reply in onSuccess needs it; a second call before the first
		// finishes replaces it.
		this.round = round;
		model.getOnceToken(this);
	}


	@Override
	public boolean onStart(String tag) {
		// The view must be a BaseActivity or this cast throws. A progress dialog appears at the
		// start of each request, closing the one before. It closes on an empty token, when the
		// round update answers, or on failure.
		DialogUtils.showProgressFragment(null, ((BaseActivity) view).getSupportFragmentManager());
		return super.onStart(tag);
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		if (tag.equals("/pair/getOnceToken.gg")) {
			if (response instanceof GetOnceTokenReponse) {
				GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
				// An empty token ends the exchange here with a toast, since no update can be sent
				// without one.
				if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
					LogUtil.i(TAG, "the once token is :: " + getOnceTokenReponse.getOnceToken());
					model.actionMore(round, getOnceTokenReponse.getOnceToken(), this);
				} else {
					UIUtils.showToastSafe("喜欢失败");
					DialogUtils.closeProgressFragment();
				}
			}
		} else if (tag.equals("/pair/updateUserRound.gg")) {
			// The cast assumes every reply under this tag is a CommonResponse.
			CommonResponse commonResponse = (CommonResponse) response;
			DialogUtils.closeProgressFragment();
			// The view closes only on status 1; any other status is only logged.
			if (commonResponse.getStatus() == 1 && view != null) {
				view.close();
			}
			LogUtil.i(TAG, "grade status is ::" + commonResponse.getStatus());
		}
		// super.onSuccess runs after the tag handling for every tag, and its result is what this
		// method returns.
		return super.onSuccess(tag, response);
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {
		DialogUtils.closeProgressFragment();
		return false;
	}
}

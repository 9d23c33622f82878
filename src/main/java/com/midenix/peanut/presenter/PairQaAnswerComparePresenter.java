/*
 * Loads one question-and-answer item for a friend and, depending on the reply's type, either opens
 * a QA screen or fills the compare view with the common QA data. A progress dialog is shown when
 * the request starts and closed on success or failure. This needs the view to be a BaseFragment
 * attached to an activity.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairQaAnswerCompareView;

public class PairQaAnswerComparePresenter extends Presenter{

	private PairQaAnswerCompareView compareView;
	
	public PairQaAnswerComparePresenter(PairQaAnswerCompareView compareView) {
		this.compareView = compareView;
	}
	
	/**
	 * Nothing is requested when friendId is empty, so no progress dialog appears either; images
	 * are requested at 60dp converted to pixels for both dimensions.
	 */
	public void getOaById(String questionId, String friendId) {
		SpaceModelImpl spaceModel = new SpaceModelImpl();
		if (!StringUtil.isEmpty(friendId)){
			spaceModel.getPairQAById(questionId, friendId, UIUtils.dip2px(60), UIUtils.dip2px(60), this);
		}
	}
	
	@Override
	public boolean onStart(String url) {
		DialogUtils.showProgressFragment(null,
				((BaseFragment) compareView).getActivity()
						.getSupportFragmentManager());
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(url, response)) {
			if (url.equals("/qa/getQAById.gg")) {
				if (response instanceof GetQAByIdResponse) {
					GetQAByIdResponse getQAByIdResponse = (GetQAByIdResponse) response;
					// Type 1 opens the QA activity and type 2 fills this view; any other type does
					// nothing.
					if (getQAByIdResponse.getType() == 1) {
						if (compareView != null)
							compareView.StartQAActivity(getQAByIdResponse.getQaView());
					} else {
						if (getQAByIdResponse.getType() == 2) {
							if (compareView != null)
							    compareView.setData(getQAByIdResponse.getCommonQAView());
						}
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

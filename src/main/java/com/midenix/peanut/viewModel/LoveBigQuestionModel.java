/*
 * Loads love-question data for a user while a progress dialog shows, then passes the typed
 * response to the activity or tells it the load failed. getLoveBigQuestionData opens the dialog
 * and registers this model as the callback. Both onSuccess and onFailure close the dialog, so it
 * is dismissed however the request ends.
 */
package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.LoveQuestionResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.LoverBigQuestionActivity;

public class LoveBigQuestionModel extends LibraryModel<LoverBigQuestionActivity> {
	public LoveBigQuestionModel(LoverBigQuestionActivity view) {
		super(view);
	}

	public void getLoveBigQuestionData(String userId) {
		DialogUtils.showProgressFragment(null, mView.getSupportFragmentManager());
		NetworkDataApi.getLoveBigQuestionData(userId, this);
	}

	/**
	 * Nothing extra is done at request start; the dialog was already opened in
	 * getLoveBigQuestionData.
	 */
	@Override
	public boolean onStart(String url) {
		return false;
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		DialogUtils.closeProgressFragment();
		// If the base class reports that it handled the response, the activity is not notified.
		if (super.onSuccess(url, response)) {
			return true;
		}
		// The type check means a reply on this path that is not a LoveQuestionResponse is skipped,
		// yet the method still returns true.
		if ("/female/authorization/getLoveQuestion.gg".equals(url) && response instanceof LoveQuestionResponse) {
		    handleData((LoveQuestionResponse) response);
		}

		return true;
	}

	@Override
	public boolean onFailure(String url, HttpException error) {
		DialogUtils.closeProgressFragment();
		if ("/female/authorization/getLoveQuestion.gg".equals(url)) {
			mView.onGetLoverQusetionFail();
		}
		return super.onFailure(url, error);
	}
	public void handleData(LoveQuestionResponse response) {
		mView.onGetLoverQusetionSuccess(response);
	}

}

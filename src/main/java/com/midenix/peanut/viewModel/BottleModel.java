/*
 * Sends a revolve-praise request built from a notification and returns the server's reply to the
 * bottle fragment. The fragment gets the typed response on success and null on failure, so one
 * callback handles both outcomes. Replies are matched to the request by comparing the URL path.
 */
package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.fragmentimpl.BottleFragment;

import java.util.HashMap;

public class BottleModel extends LibraryModel<BottleFragment> {
	
	public BottleModel(BottleFragment view) {
		super(view);
	}

	/**
	 * The notification's id is sent under the key "guid"; the other three fields keep their own
	 * names.
	 */
	public void revolvePraise(UserNotifyView userNotifyView) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("guid", userNotifyView.id);
		map.put("showUserId", userNotifyView.showUserId);
		map.put("msgType", userNotifyView.msgType);
		map.put("step", userNotifyView.step);
		NetworkDataApi.getInstance().revolvePraise(map, this);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		// Any progress dialog is closed for every successful reply, before the base class handles
		// it and whatever the path.
		DialogUtils.closeProgressFragment();
		super.onSuccess(url, response);
		if (url.equals("/main/revolvePraise.gg")) {
			mView.handlePraiseReturnData((RevolvePraiseResponse) response);
		}
		return false;
	}

	@Override
	public boolean onFailure(String url, HttpException error) {
		if (url.equals("/main/revolvePraise.gg")) {
			mView.handlePraiseReturnData(null);
		}
		return super.onFailure(url, error);
	}

}

/*
 * Sends the current user's choice of automatic praise reply, either the all type or the
 * conditional type, and reports the server's result to the view. A progress dialog spans each
 * request, which requires the view to be a PraiseAutoReplyActivity. The dialog is closed on
 * success and on failure.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.response.PraiseAuthReplyResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.PraiseAutoReplyActivity;
import com.midenix.peanut.view.widget.IPraiseAutoReplyView;

public class PraiseAutoReplyPresenter extends Presenter {
	
	private IPraiseAutoReplyView view;
	/**
	 * Type value sent by setAutoAllReply; TYPE_IF_REPLY is sent by setAutoIfReply.
	 */
	private static String TYPE_ALL_REPLY = "0";
	private static String TYPE_IF_REPLY = "1";
	private String userId = "";
	
	public static final String TAG = PraiseAutoReplyPresenter.class
			.getSimpleName();
	
	public PraiseAutoReplyPresenter(IPraiseAutoReplyView view) {
		this.view = view;
		// The user id is read once, at construction, and every later request from this presenter
		// sends that same id.
		userId = MyApplication.getInstance().getUser_2().getUserId();
	}
	
	public void setAutoAllReply() {
		NetworkDataApi.authRevolvePraise(userId, TYPE_ALL_REPLY, this);
	}
	
	public void setAutoIfReply() {
		NetworkDataApi.authRevolvePraise(userId, TYPE_IF_REPLY, this);
	}
	
	@Override
	public boolean onStart(String url) {
		DialogUtils.showProgressFragment(null,
				((PraiseAutoReplyActivity) view).getSupportFragmentManager());
		// Returns false without calling the base onStart.
		return false;
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(url, response)) {
			if ("/female/authorization/authorizeRevolvePraise.gg".equals(url)) {
				if (response instanceof PraiseAuthReplyResponse) {
					PraiseAuthReplyResponse praiseAuthResp = (PraiseAuthReplyResponse) response;
					// isSucceed 0 calls onAuthAutoFail, 1 onAuthAutoSuccess and 2
					// onAuthAutoIfHaveNo; any other value leaves the view unchanged.
					if (praiseAuthResp.getIsSucceed() == 0 ) {
						view.onAuthAutoFail();
					} else if (praiseAuthResp.getIsSucceed() == 1) {
						view.onAuthAutoSuccess();
					} else if (praiseAuthResp.getIsSucceed() == 2){
						view.onAuthAutoIfHaveNo();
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

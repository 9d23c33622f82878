/*
 * Drives the second tab's scoring screen. It loads up to 100 users to score and sends a score for
 * one user. Each request uses this presenter as callback, so a progress dialog opens in onStart
 * and closes in onSuccess or onFailure. score() keeps the target's id, nickname and avatar in
 * fields before sending. On a successful score, those fields and the response's send time and
 * content id become a local message row written on a background task.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.impl.Tab2ModelImpl;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ITab2View;
import com.midenix.peanut.view.activityimpl.InterceptActivity;
import com.midenix.peanut.view.fragmentimpl.Tab2Fragment;

public class Tab2Presenter extends Presenter {

	private Tab2ModelImpl tab2Model;
	private ITab2View tab2View;
	/**
	 * Set by score() and read later by createScoreMsg, so they hold the target of the most recent
	 * score call when the reply is handled.
	 */
	private String targetUserId;
	private String targetNickName;
	private String targetAvatar;

	public Tab2Presenter(ITab2View tab2View) {
		tab2Model = new Tab2ModelImpl();
		this.tab2View = tab2View;
	}

	/**
	 * Width and height come from the view only when it is non-null; size is fixed at 100.
	 */
	public void getScoreUser() {
		GetScoreUserRequest getScoreUserRequest = new GetScoreUserRequest();
		if (tab2View != null) {
			getScoreUserRequest.setHeight(tab2View.getHeight());
			getScoreUserRequest.setWidth(tab2View.getWidth());
		}
		getScoreUserRequest.setSize(100);
		tab2Model.getScoreUserList(getScoreUserRequest, this);
	}

	/**
	 * The cast to Tab2Fragment throws ClassCastException if the view is another ITab2View; both
	 * branches open the same progress dialog.
	 */
	@Override
	public boolean onStart(String tag) {
		if (super.onStart(tag)) {
			return true;
		}

		if (tag == "/score/getScoreUserList.gg") {
			DialogUtils.showProgressFragment(null, ((Tab2Fragment) tab2View).getFragmentManager());
		} else {
			DialogUtils.showProgressFragment(null, ((Tab2Fragment) tab2View).getFragmentManager());
		}
		return true;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		// Closed before the base check, so the dialog goes away even when the base class consumes
		// the response.
		DialogUtils.closeProgressFragment();
		if (super.onSuccess(tag, response)) {
			return true;
		}
		if (tag == "/score/getScoreUserList.gg") {
			if (response instanceof GetScoreUserResponse) {
				GetScoreUserResponse success = (GetScoreUserResponse) response;
				DialogUtils.closeProgressFragment();
				// A null list leaves the view unchanged; an empty list is still passed on.
				if (success.getUserList() != null) {
					LogUtil.i(TAG, "the score user list size is ::"
							+ success.getUserList().size());
					tab2View.refreshData(success.getUserList());
				} else {
					LogUtil.i(TAG, "the score user list is null");
				}
			}
		} else if (tag == "/score/score.gg") {
			if (response instanceof CommonResponse) {
				CommonResponse success = (CommonResponse) response;
				// The normal result handling runs only when the code check for INTERCEPT_SCORE
				// does not intercept.
				if (!IntentUtils
						.actionIntercept(success.getErrorCode(), InterceptActivity.INTERCEPT_SCORE)) {

					if (success.getStatus() == 1) {
						LogUtil.i(TAG, "score success");
						if (tab2View != null)
							tab2View.startAnim();
						createScoreMsg(success);
					} else {
						LogUtil.i(TAG, "score unsuccess");
					}
				}
				// This check runs whether or not the first one intercepted and uses the code-only
				// overload; when it intercepts, the star rating is reset.
				if (IntentUtils.actionIntercept(success.getErrorCode())) {
					if (tab2View != null){
						tab2View.resetStar();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Closes the dialog, then leaves the return value to the base failure handling.
	 */
	@Override
	public boolean onFailure(String tag, HttpException error) {
		DialogUtils.closeProgressFragment();
		return super.onFailure(tag, error);
	}

	/**
	 * An empty user id is logged and nothing is sent; otherwise the target's details are kept for
	 * the message written on success.
	 */
	public void score(String userid, String nickName, String avatarUrl,
			int score) {
		if (!StringUtil.isEmpty(userid)) {
			this.targetUserId = userid;
			this.targetNickName = nickName;
			this.targetAvatar = avatarUrl;
			tab2Model.score(userid, score, this);
		} else {
			LogUtil.i(TAG, "the score userId is null");
		}
	}

	/**
	 * Runs the insert on an AsyncTask worker; the content names the target by nickname, and the
	 * insert result is not used.
	 */
	protected void createScoreMsg(final CommonResponse success) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				MessageView message = new MessageView();
				String myId = MyApplication.getInstance().getUser_2()
						.getUserId();
				if (StringUtil.isEmpty(myId)) {
					LogUtil.i(TAG, "my userId is null");
				}
				LogUtil.i(TAG, "the receiveId = " + targetUserId
						+ "my id =" + myId);
				message.setSendId(myId);
				message.setReceiveId(targetUserId);
				message.setContent("我给" + targetNickName + "打了分");
				message.setMsgType("6");
				message.setMsgStatus(2);
				message.setSendTime(success.getSendTime());
				message.setMsgContentId(success.getMsgContentId());
				message.setAvatar(targetAvatar);
				message.setNickName(targetNickName);
				return MessageContract.InsertMsg(MyApplication.getInstance()
						.getContentResolver(), message);
			}

			protected void onPostExecute(Object result) {

			}
		}.execute();

	}

}

/*
 * Backs the topic-remind screen. It loads reminds from the local database, or from the server when
 * none are cached, and deletes one or all reminds. Deletions are sent to the server and applied
 * locally right away, without waiting for the reply; the server's answer only decides which
 * success or fail callback the view receives. All requests use this presenter as callback, and
 * onSuccess and onFailure route by request tag after the base class has had its turn.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITopicAlertView;

import java.util.List;

public class TopicAlertPresenter extends Presenter {

	ITopicAlertView topicAlertView;
	private ITopicModel topicModel;

	public TopicAlertPresenter(ITopicAlertView topicAlertView) {
		topicModel = new TopicModelImpl();
		this.topicAlertView = topicAlertView;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		if (super.onSuccess(tag, response)) {
			return true;
		}
		// A null remind list from the server leaves the view as it is.
		if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
			if (response instanceof GetBbsUserRemindResponse) {
				GetBbsUserRemindResponse success = (GetBbsUserRemindResponse) response;
				if (success.getRemindViewList() != null) {
					topicAlertView.refreshListView(success.getRemindViewList());
				}
			}
		} else if ("/bbs/delAllUserRemind.gg".equals(tag)) {
			if (response instanceof CommonResponse) {
				CommonResponse success = (CommonResponse) response;
				if (success.getStatus() == 1) {
					topicAlertView.onDelAllRemindSuccess();
				} else {
					topicAlertView.onDelAllRemindFail();
				}
			}
		} else if ("/bbs/delUserRemind.gg".equals(tag)) {
			if (response instanceof CommonResponse) {
				CommonResponse success = (CommonResponse) response;
				if (success.getStatus() == 1) {
					topicAlertView.onDelRemindSuccess();
				} else {
					topicAlertView.onDelRemindFail();
				}
			}
		} else {
			LogUtil.i(TAG, "the tag is not expected");
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		// The base class is consulted first. Any failure of the remind request reaches the view.
		if (super.onFailure(tag, error)) {
			return true;
		}
		switch (error.code) {
		case 500:
			if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
				topicAlertView.onGetRemindsServerError();
			}
			break;
		default:
			if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
				topicAlertView.onGetRemindsServerError();
			}
			break;
		}
		return true;
	}

	/**
	 * The local delete runs right after the request is queued, so cached reminds are gone even if
	 * the server later reports failure.
	 */
	public void clearAlert() {
		topicModel.delAllUserRemind(this);
		topicModel.delAllUserRemindFromDatabase(UIUtils.getContentResolver());
	}

	/**
	 * The server request goes first, then the cached remind with this id is updated locally with
	 * the value 0.
	 */
	public void delUserRemind(String remindId) {
		topicModel.delUserRemind(remindId, this);
		topicModel.updateUserRemindByRemindId(UIUtils.getContentResolver(),
				remindId, 0);
	}

	/**
	 * The database lookup runs on the calling thread. An empty but non-null list counts as cached
	 * and is shown as it is, with no server request.
	 */
	public void getBbsUserRemind(int width, int height, int isRead) {
		String userId = MyApplication.getInstance().getUser_2().getUserId();
		List<BbsUserRemindView> remindList = topicModel.getBbsUserRemindByUserIdFromDatabase(UIUtils.getContentResolver(), userId, isRead);
		// nothing cached locally: load from the server
		if (remindList == null) {
			topicModel.getBbsUserRemind(width, height, isRead,this);
			LogUtil.i(TAG, "---网络  加载 提醒");
			return;
		}
		LogUtil.i(TAG, "本地加载 提醒");
		topicAlertView.refreshListView(remindList);
	}
}

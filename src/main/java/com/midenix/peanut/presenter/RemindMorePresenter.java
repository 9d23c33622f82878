/*
 * Manages the current user's reminder list: it loads the list from the local database, asks the
 * server only when the local lookup returns null, and deletes reminders on the server and locally.
 * Each delete sends the server request and changes the local database right away, without waiting
 * for the server reply. Replies reach onSuccess, where only the fetch tag changes the view;
 * failures are logged.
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
import com.midenix.peanut.view.IRemindMoreView;

import java.util.List;

/** 更多提醒  */
public class RemindMorePresenter extends Presenter {

	private ITopicModel topicModel;
	IRemindMoreView view;

	public RemindMorePresenter(IRemindMoreView view) {
		topicModel = new TopicModelImpl();
		this.view = view;
	}

	public void clearAlert() {
		// The local rows are deleted at once, whatever the server later answers.
		topicModel.delAllUserRemind(this);
		topicModel.delAllUserRemindFromDatabase(UIUtils.getContentResolver());
	}

	public void delUserRemind(String relateId) {
		// 删除服务器上的记录，并更新本地数据库记录
		topicModel.delUserRemind(relateId, this);
		// The local record for relateId is updated before the server answers, so the two can
		// differ if the server call fails.
		topicModel.updateUserRemindByRemindId(UIUtils.getContentResolver(), relateId,0);

	}

	/**
	 * A null local result is the only trigger for a server request. An empty non-null list is
	 * shown as is. width and height are used only for the server call, and the current user must be
	 * non-null.
	 */
	public void getBbsUserRemind(int width, int height, int isRead) {
		
		String userId = MyApplication.getInstance().getUser_2().getUserId();
		
		List<BbsUserRemindView> bbsUserRemindViews = topicModel.getBbsUserRemindByUserIdFromDatabase(UIUtils.getContentResolver(), userId,isRead);
		
		if (null == bbsUserRemindViews) {
			topicModel.getBbsUserRemind(width, height, isRead, this);
			LogUtil.i(TAG, "---网络  加载 提醒");
		}else {
			LogUtil.i(TAG, "本地加载 提醒");
			view.refreshListView(bbsUserRemindViews);
		}
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		// For the fetch tag, a reply whose list is null leaves the view as it was.
		if (!super.onSuccess(tag, object)) {
			if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
				if (object instanceof GetBbsUserRemindResponse) {
					GetBbsUserRemindResponse bbsUserRemindResponse = (GetBbsUserRemindResponse) object;
					if (null != bbsUserRemindResponse.getRemindViewList())
						view.refreshListView(bbsUserRemindResponse.getRemindViewList());
				}
			//clear		
			} else if ("/bbs/delAllUserRemind.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse commonResponse = (CommonResponse) object;
					if (commonResponse.getStatus() == 1) {
						
					}
				}
				
			//del	
			} else if ("/bbs/delUserRemind.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse commonResponse = (CommonResponse) object;
					if (commonResponse.getStatus() == 1) {
						
					}
				}
				
			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		// Every failure is logged and returns true.
		switch (error.code) {
		case 500:
			if("/bbs/getBbsUserRemind.gg".equals(tag)){
				
			}
			break;
		}
		LogUtil.i(TAG, "onFailure errorCode=" + error);
		return true;
	}

}

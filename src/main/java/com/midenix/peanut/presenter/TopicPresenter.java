/*
 * Connects an ITopicView to a TopicModelImpl for forum topics, themes and reminders. Each public
 * request method forwards to the model and passes this presenter as the callback. onSuccess and
 * onFailure then pick their branch by the request path passed in as the tag. Responses are offered
 * to super.onSuccess first, and only when it returns false are the error code and tag examined.
 * Non-empty theme and reminder lists are written through the content resolver on the long thread
 * pool, after the view has been notified on the calling thread.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITopicView;

import java.util.List;

public class TopicPresenter extends Presenter {

	/**
	 * Receives every request made here and calls back into this presenter's onSuccess or
	 * onFailure.
	 */
	private ITopicModel topicModel = new TopicModelImpl();
	private ITopicView view;
	private String category = "recommend";

	public TopicPresenter(ITopicView view) {
		super();
		this.view = view;
	}

	/**
	 * Requests reminders with 60dp avatar sides and isRead 1. dip2px converts to pixels, so at
	 * density 3 both sides are 180px.
	 */
	public void getOther() {
		getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1);
	}

	/**
	 * Sends the same request as getOther: both fix avatar sides at 60dp and isRead at 1.
	 */
	public void getBbsUserRemind() {
		getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1);
	}

	public void getBbsTheme() {
		topicModel.getBbsTheme(this);
	}

	public void getBbsUserRemind(int width, int height, int isRead) {
		topicModel.getBbsUserRemind(width, height, isRead, this);
	}

	public void getMeTopicList(int width, int height) {
		topicModel.getMeTopicList(width, height, this);
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		// A true result from super.onSuccess means the response was already handled, so all
		// dispatch below is skipped and true is still returned.
		if (!super.onSuccess(tag, object)) {
			switch (object.getErrorCode()) {
			// For code -20 both topic-list tags have empty branches, so nothing reaches the view.
			case -20:
				if ("/bbs/getBbsTopicList.gg".equals(tag)) {

				} else if ("/bbs/getMeTopicList.gg".equals(tag)) {

				}
				break;

			default:
				if ("/bbs/getBbsTopicList.gg".equals(tag)) { // 获取帖子列表

					GetBbsTopicListResponse response = null;
					// The instanceof guard makes a response of another type under this tag fall
					// through silently instead of throwing ClassCastException.
					if (object instanceof GetBbsTopicListResponse) {
						response = (GetBbsTopicListResponse) object;
						response.getBbsTopicViewList();
					}

				} else if ("/bbs/getBbsTheme.gg".equals(tag)) {
					GetBbsThemeResponse response = null;
					if (object instanceof GetBbsThemeResponse) {
						response = (GetBbsThemeResponse) object;
						final List themes = response.getThemeList();
						// The view is refreshed even when the list is null or empty; only the
						// caching and insert below need at least one theme.
						view.refreshTheme(response.getThemeList());
						if (themes != null && themes.size() > 0) {
							// Caching in the application object and the bulk insert run off the
							// calling thread; themes is final so the Runnable can capture it.
							ThreadManager.getLongPool().execute(new Runnable() {
								@Override
								public void run() {
									MyApplication.getInstance().setBbsThemes(themes);
									topicModel.bulkInsertTheme(UIUtils.getContentResolver(), themes);
								}
							});
						}
					}
				} else if ("/bbs/getMeTopicList.gg".equals(tag)) { // 我的话题

					GetMeTopicListResponse response = null;
					if (object instanceof GetMeTopicListResponse) {
						response = (GetMeTopicListResponse) object;
						response.getBbsTopicViewList();
					}

				} else if ("/bbs/getBbsUserRemind.gg".equals(tag)) {

					GetBbsUserRemindResponse response = null;
					if (object instanceof GetBbsUserRemindResponse) {
						response = (GetBbsUserRemindResponse) object;
						final List reminds = response.getRemindViewList();
						// The view is told whether reminds exist. Only a non-empty list is
						// stored.
						if(reminds != null && reminds.size() > 0) {
							view.refreshReminds(true);
							ThreadManager.getLongPool().execute(new Runnable() {
								@Override
								public void run() {
									topicModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), reminds);
								}
							});
						} else {
							view.refreshReminds(false);
						}
					}

				} else {
					LogUtil.i(TAG, "the tag is not expected");
				}

				break;
			}
		}
		// Returns true whether or not any tag matched.
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {

		// For the theme tag, HTTP 500 calls onGetBbsThemeServerError and every other code calls
		// onGetBbsThemeError; topic-list failures and other tags make no view call.
		switch (e.code) {
		case 500:
			if ("/bbs/getBbsTopicList.gg".equals(tag)) { // 获取帖子列表
			} else if ("/bbs/getBbsTheme.gg".equals(tag)) {
				view.onGetBbsThemeServerError();
			}
			break;

		default:
			if ("/bbs/getBbsTopicList.gg".equals(tag)) { // 获取帖子列表
			} else if ("/bbs/getBbsTheme.gg".equals(tag)) {
				view.onGetBbsThemeError();
			}
			break;
		}
		return true;
	}

}

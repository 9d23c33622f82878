/*
 * Serves an ITopicThemeDetailView: it loads a theme's topic list, the themes and reminders, sends
 * comments and reports content. Each request goes through TopicModelImpl or NetworkDataApi with
 * this presenter as the callback. onSuccess lets super.onSuccess see the response first. After
 * that, error code -20 calls onTopicListNotFound whatever the tag, and other codes are dispatched
 * by request path. onFailure sends comment and theme failures to the same view call whatever the
 * HTTP code. Only the topic list tells server-side codes apart from other failures.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITopicThemeDetailView;

import java.util.List;

public class TopicThemeDetailPresenter extends Presenter {

	private ITopicModel topicModel = new TopicModelImpl();
	/**
	 * Package-private, unlike the other presenters' view fields, and set only by the constructor.
	 */
	ITopicThemeDetailView view;

	public TopicThemeDetailPresenter(ITopicThemeDetailView view) {
		super();
		this.view = view;
	}

	/**
	 * The model takes themeId last, after size. This is a different argument order
	 * from this method.
	 */
	public void getBbsTopicList(String themeId, int width, int height, int page,  int size) {
		topicModel.getBbsTopicList(width,
		height, page, size, themeId, this);
	}
	
	public void getBbsTheme() {
		topicModel.getBbsTheme(this);
	}
	/**
	 * Goes through the NetworkDataApi singleton rather than topicModel; the answer comes back
	 * under /report/reportContent.gg.
	 */
	public void report(String targetId, String content, int contentType, int reportType, String userId, String nickName){
		NetworkDataApi.getInstance().reportContent(targetId, content, contentType, reportType, userId, nickName, this);
	}

	public void getBbsUserRemind() {
		topicModel.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1, this);
	}

	/**
	 * Every argument is passed on unchanged; the answer comes back under /bbs/sendComment.gg and
	 * is judged by its status.
	 */
	public void sendComment(String commentContent, String receiveUserId, String themeId, String topicId, final String topicContent, int isReplay) {
		topicModel.sendComment(commentContent, receiveUserId, themeId, topicId, topicContent, isReplay, this);
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		if(!super.onSuccess(tag, object)) {
			switch (object.getErrorCode()) {
			// This case does not check the tag, so a comment, report or theme response carrying
			// -20 also calls onTopicListNotFound.
			case -20:
				view.onTopicListNotFound();
				break;

			default:
				if("/bbs/getBbsTopicList.gg".equals(tag)) {
					if(object instanceof GetBbsTopicListResponse) {
						GetBbsTopicListResponse response = (GetBbsTopicListResponse) object;
						view.refreshTopiclist(response);
					}
					
				}else if("/bbs/sendComment.gg".equals(tag)) {
					if(object instanceof CommonResponse) {
						CommonResponse response = (CommonResponse) object;
						// Only status 1 counts as sent; any other value, for example 0, calls
						// onSendCommentFail.
						if(response.getStatus() == 1) {
							view.onSendCommentSuccess();
						} else {
							view.onSendCommentFail();
						}
					}
					
				}else if("/bbs/getBbsTheme.gg".equals(tag)) {
					if(object instanceof GetBbsThemeResponse) {
						GetBbsThemeResponse response = (GetBbsThemeResponse) object;
						final List themes = response.getThemeList();
						// With a null or empty list the view hears nothing; otherwise it is told
						// through afterGetBbsTheme only after caching and inserting.
						if(themes != null && themes.size() > 0) {
							ThreadManager.getLongPool().execute(new Runnable() {
								@Override
								public void run() {
									MyApplication.getInstance().setBbsThemes(themes);
									topicModel.bulkInsertTheme(UIUtils.getContentResolver(), themes);
									// Runs on a long-pool worker thread, not on the thread that
									// delivered the response.
									view.afterGetBbsTheme();
								}
							});
						}
					}
				} else if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
					if (object instanceof GetBbsUserRemindResponse) {
						final GetBbsUserRemindResponse response = (GetBbsUserRemindResponse) object;
						final List reminds = response.getRemindViewList();
						if(reminds != null){
							// This drops every null entry before the count below.
							while (reminds.remove(null)) {
							}
							// A trace of the count: [a, null, null] is reduced to [a], size 1, and
							// the view gets true. [null] becomes empty and gives false. The
							// response's own list is changed in place.
							if(reminds.size() > 0){
								view.refreshReminds(true);
								ThreadManager.getLongPool().execute(new Runnable() {
									@Override
									public void run() {
										topicModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), reminds);
									}
								});
							}else{
								view.refreshReminds(false);
							}
						}else{
							// A missing list is treated like an empty one.
							view.refreshReminds(false);
						}
					}
				} else if ("/report/reportContent.gg".equals(tag)) {
					if (object instanceof CommonResponse) {
						CommonResponse response = (CommonResponse) object;
						// Only status 1 counts as reported; any other value calls
						// onReportContentFail.
						if (response.getStatus() == 1) {
							view.onReportContentSuccess();
						} else {
							view.onReportContentFail();
						}
					}
				} else {
					LogUtil.i(TAG, "the tag is not expected");
				}
				
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {
		
		// 404, 500 and 502 share one branch, so a topic-list failure with any of them calls
		// onGetTopicListServerError. Every other code calls onGetTopicListError; report and
		// reminder failures make no view call.
		switch (e.code) {
		case 404:
		case 500:
		case 502:
			if("/bbs/getBbsTopicList.gg".equals(tag)) {
				view.onGetTopicListServerError();
			} else if("/bbs/sendComment.gg".equals(tag)) {
				view.onSendCommentFail();
				
			} else if("/bbs/getBbsTheme.gg".equals(tag)) {
				view.onGetBbsThemeError();
			}
			break;
			
		default:
			if("/bbs/getBbsTopicList.gg".equals(tag)) {
				view.onGetTopicListError();
			} else if("/bbs/sendComment.gg".equals(tag)) {
				view.onSendCommentFail();
				
			} else if("/bbs/getBbsTheme.gg".equals(tag)) {
				view.onGetBbsThemeError();
			}
			
			break;
		}
		// Returns true for every code and tag.
		return true;
	}
}

/*
 * Backs the topic detail screen. It loads a topic and its comments, sends and deletes comments,
 * deletes the topic, reports content and fetches the remind count. Each request uses this
 * presenter as callback. onSuccess first lets the base class consume the response, then maps known
 * error codes to view callbacks, and routes by request tag only for other codes. Reminds that
 * arrive are stored in the local database on a background pool, while the view is told only
 * whether any exist.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITopicDetailView;
import com.midenix.peanut.view.activityimpl.InterceptActivity;

import java.util.List;

public class TopicDetailPresenter extends Presenter {

	private ITopicModel topicModel;
	private ITopicDetailView topicDetailView;

	public TopicDetailPresenter(ITopicDetailView topicDetailView) {
		topicModel = new TopicModelImpl();
		this.topicDetailView = topicDetailView;
	}

	/**
	 * Returns true without calling the base onStart, so no base start handling runs for these
	 * requests.
	 */
	@Override
	public boolean onStart(String tag) {
		return true;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		if (super.onSuccess(tag, response)) {
			return true;
		}
		// server error codes are handled before dispatching on the request tag
		switch (response.getErrorCode()) {
		// Example: a getBbsTopic reply with code -21 calls onTopicNotFound and skips the tag
		// branches, so refreshTopicView is not called. The codes are checked for every tag, so a
		// -24 or -35 on any request also reports a comment failure.
		case -21:
			topicDetailView.onTopicNotFound();
			break;
		case -22:
			topicDetailView.onCommentListNotFound();
			break;
		case -24:
			topicDetailView.onSendCommentFail();
			break;
		case -35:
			topicDetailView.onSendCommentFail();
			break;
		default:
			if ("/bbs/getBbsTopic.gg".equals(tag)) {
				if (response instanceof GetBbsTopicResponse) {
					GetBbsTopicResponse success = (GetBbsTopicResponse) response;
					topicDetailView.refreshTopicView(success.getBbsTopicView());
				}
			} else if ("/bbs/getBbsCommentList.gg".equals(tag)) {
				if (response instanceof GetBbsCommentListResponse) {
					GetBbsCommentListResponse success = (GetBbsCommentListResponse) response;
					topicDetailView.refreshReplyView(success
							.getBbsCommentViewList());
				}
			} else if ("/bbs/sendComment.gg".equals(tag)) {
				if (response instanceof CommonResponse) {
					CommonResponse success = (CommonResponse) response;
					// When the code check for INTERCEPT_SEND_COMMENT intercepts, neither the success
					// nor the fail callback runs.
					if (!IntentUtils.actionIntercept(success.getErrorCode(), InterceptActivity.INTERCEPT_SEND_COMMENT)) {
						if (success.getStatus() == 1) {
							topicDetailView.onSendCommentSuccess();
						} else {
							topicDetailView.onSendCommentFail();
						}
					}
				}
			} else if ("/bbs/delTopicComment.gg".equals(tag)) {
				if (response instanceof CommonResponse) {
					CommonResponse success = (CommonResponse) response;
					if (success.getStatus() == 1) {
						topicDetailView.onDelCommentSuccess();
					} else {
						topicDetailView.onDelCommentFail();
					}
				}
			} else if ("/bbs/delTopic.gg".equals(tag)) {
				if (response instanceof CommonResponse) {
					CommonResponse success = (CommonResponse) response;
					if (success.getStatus() == 1) {
						topicDetailView.onDelTopicSuccess();
					} else {
						topicDetailView.onDelTopicFail();
					}
				}
			} else if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
				if (response instanceof GetBbsUserRemindResponse) {
					GetBbsUserRemindResponse success = (GetBbsUserRemindResponse) response;
					final List<BbsUserRemindView> remindViews = success
							.getRemindViewList();
					// Null entries are not filtered here, so a list holding only null entries
					// still counts as non-empty and sets the flag.
					if (remindViews != null && remindViews.size() > 0) {
						topicDetailView.refreshReminds(true);
						// The bulk insert runs on the long pool, off the UI thread, after the flag
						// is already shown.
						ThreadManager.getLongPool().execute(new Runnable() {
							@Override
							public void run() {
								topicModel.bulkInsertTopicAlerts(
										UIUtils.getContentResolver(),
										remindViews);
							}
						});

					} else {
						topicDetailView.refreshReminds(false);
					}

				}
			} else if ("/report/reportContent.gg".equals(tag)) {
				if (response instanceof CommonResponse) {
					CommonResponse success = (CommonResponse) response;
					if (success.getStatus() == 1) {
						topicDetailView.onReportContentSuccess();
					} else {
						topicDetailView.onReportContentFail();
					}
				}
			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}
			break;
		}
		return true;
	}

	public void getBbsTopic(String topicId, int width, int height) {
		// The model takes width and height first, followed by the topic id.
		topicModel.getBbsTopic(width, height, topicId, this);
	}

	/**
	 * Arguments are reordered for the model: page and size first, topic id last.
	 */
	public void getBbsCommentList(String topicId, int page, int size) {
		topicModel.getBbsCommentList(page, size, topicId, this);
	}

	public void getBbsUserRemind() {
		// Same request as the first tab: both sizes 60 dp in pixels, isRead 1.
		topicModel.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1,
				this);
	}

	/**
	 * Arguments pass through unchanged; the reply arrives under the sendComment tag and goes
	 * through the intercept check.
	 */
	public void sendComment(String commentContent, String receiveUserId, String themeId,
			String topicId, String topicContent, int isReplay) {
		topicModel.sendComment(commentContent, receiveUserId, themeId, topicId, topicContent,
				isReplay, this);
	}

	public void delComment(String commentId) {
		topicModel.delTopicComment(commentId, this);
	}

	/**
	 * Sent through NetworkDataApi directly rather than the topic model; the reply is handled under
	 * the reportContent tag.
	 */
	public void report(String targetId, String content, int contentType,
			int reportType, String userId, String nickName) {
		NetworkDataApi.getInstance().reportContent(targetId, content, contentType, reportType, userId, nickName, this);
	}

	/**
	 * The reply reaches onDelTopicSuccess on status 1 and onDelTopicFail otherwise, unless an
	 * error code above matched first.
	 */
	public void deleteTopic(String topicId) {
		topicModel.delTopic(topicId, this);
	}
}

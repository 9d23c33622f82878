package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;

/**
 * 话题主题页接口
 * 
 */
public interface ITopicThemeDetailView {

	/** 点击事件打开对应的activity **/
	public void clickStartActivity(Intent intent);

	/** 刷新话题帖子列表 **/
	public void refreshTopiclist(GetBbsTopicListResponse getBbsTopicListResponse);

	/** 话题列表没找到 **/
	public void onTopicListNotFound();

	/** 调用API服务器异常 **/
	public void onGetTopicListServerError();

	/** 点赞 **/
	public void onClickPraise(BbsTopicView mBbsTopicView);

	/** 发表评论成功 **/
	public void onSendCommentSuccess();

	/** 发表评论失败 **/
	public void onSendCommentFail();

	/** 举报内容 **/
	public void onClickReport(BbsTopicView mBbsTopicView);

	/** 举报内容接口访问失败 **/
	public void onReportContentFail();

	/** 举报内容接口访问成功 **/
	public void onReportContentSuccess();

	/** 点击图片条目 **/
	public void onPhotoItemClick(BbsTopicView mBbsTopicView, int position);

	/** 获取话题列表错误 **/
	public void onGetTopicListError();

	/** 获取话题主题失败 **/
	public void onGetBbsThemeError();

	/** 话题主题请求后回调 **/
	public void afterGetBbsTheme();

	/** 刷新提醒 **/
	public void refreshReminds(boolean hasReminds);

	/** 点击话题发图评论 **/
	public void onClickSendComment(BbsTopicView topicView,
			int position);

}

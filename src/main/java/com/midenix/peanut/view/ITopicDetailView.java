/*
 * Callbacks a topic detail screen implements so a caller can drive it: opening activities from
 * Intents, refreshing the topic and its comment list, and reporting not-found cases. Deleting a
 * comment, deleting the topic, reporting content and sending a comment each have separate success
 * and failure methods, so the caller picks which one to invoke from the result. The screen can
 * also start a comment deletion or a reply to a given comment and toggle its reminder indicator.
 */
package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

public interface ITopicDetailView {

	/** 点击事件打开对应的activity **/
	public void clickStartActivity(Intent intent);

	/** 刷新主题内容 **/
	public void refreshTopicView(BbsTopicView mBbsTopicView);

	/** 刷新回复列表 **/
	public void refreshReplyView(List<BbsCommentView> bbsCommentViews);

	/** 评论列表没找到 **/
	public void onCommentListNotFound();

	/** 主题不存在 **/
	public void onTopicNotFound();

	/** 删除评论 **/
	public void onDelComment(BbsCommentView bbsCommentView);

	/** 删除话题评论成功*/
	public void onDelCommentSuccess();

	/** 删除话题评论失败*/
	public void onDelCommentFail();

	/** 举报内容接口访问成功*/
	public void onReportContentSuccess();

	/** 举报内容接口访问失败 */
	public void onReportContentFail();

	/** 点击回复某人 **/
	public void onReplyComment(BbsCommentView bbsCommentView);

	/** 发表评论成功 **/
	public void onSendCommentSuccess();

	/** 发表评论异常 **/
	public void onSendCommentFail();

	/** 删除主题成功*/
	public void onDelTopicSuccess();

	/** 删除主题失败*/
	public void onDelTopicFail();

	/** 刷新提醒 **/
	public void refreshReminds(boolean hasReminds);
}

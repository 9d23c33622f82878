/*
 * Callbacks for a topic list screen: receiving themes, reporting a server error or a failed fetch,
 * and toggling the reminder indicator.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTheme;

import java.util.List;

public interface ITopicView {

	/** 话题列表 **/
	public void refreshTheme(List<BbsTheme> themes);

	/** 调用API服务器异常 **/
	public void onGetBbsThemeServerError();

	/** 获取话题主题失败 **/
	public void onGetBbsThemeError();

	/** 刷新提醒 **/
	public void refreshReminds(boolean hasReminds);
}

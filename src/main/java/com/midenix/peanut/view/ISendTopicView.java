package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTheme;

/**
 * 发送话题视图接口
 * 
 */
public interface ISendTopicView extends IListView<BbsTheme> {

	/** 发送话题成功 */
	public void onSendTopicSuccess();

	/** 发送话题内容非法 */
	public void onSendTopicDenil();

	/** 发送话题操作异常 */
	public void onSendTopicFail();

	/** 调用API服务器异常 */
	public void onSendTopicServerError();

	/** 返回 */
	public void back();

}

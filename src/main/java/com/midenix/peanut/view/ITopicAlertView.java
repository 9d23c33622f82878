/*
 * Extends the generic list view with reminder callbacks: opening an activity from an Intent, plus
 * success or failure results for deleting one reminder, deleting all reminders and fetching them.
 */
package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsUserRemindView;

public interface ITopicAlertView extends IListView<BbsUserRemindView> {

	/** 点击事件打开对应的activity **/
	public void clickStartActivity(Intent intent);

	/** 删除提醒 **/
	public void onDelRemindSuccess();

	/** 删除提醒失败 **/
	public void onDelRemindFail();

	/** 获取提醒服务器出错 **/
	public void onGetRemindsServerError();

	/** 一键删除成功 **/
	public void onDelAllRemindSuccess();
	
	/** 一键删除失败 **/
	public void onDelAllRemindFail();
}

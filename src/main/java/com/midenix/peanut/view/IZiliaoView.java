/*
 * Callbacks for a profile screen: refreshing user info and reporting the outcome of an info update
 * as server error, sensitive words, failure or success.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserView;

/**
 * 我的资料页接口
 * 
 */
public interface IZiliaoView {

	/** 刷新用户信息 **/
	public void refreshUserInfo(UserView userview);

	/** 服务器异常 **/
	public void onUpdateUserInfoServerError();

	/** 敏感词 **/
	public void onUpdateUserInfoSensitive();

	/** 操作失败 **/
	public void onUpdateUserInfoFail();

	/** 操作成功 **/
	public void onUpdateUserInfoSuccess();

	/**
	 * Results of an icon upload, split into failure and success.
	 */
	public void onUploadUserIconFail();

	public void onUploadUserIconSuccess();
}

/*
 * Callbacks for a list tab: a caller installs its adapter, starts or stops refreshing, shows or
 * hides the empty page, filters recommended data, toggles reminders and reads the view's size.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.adapter.Tab1ListAdapter;

public interface ITab1View {

    public void SetAdapter(Tab1ListAdapter adapter);

	/** 开始刷新界面 */
	public void startRefreshUI();

	/** 停止刷新界面 */
	public void stopRefreshUI();

	/** 隐藏空白页面提示 */
	public void hiddenEmptyPage();

	/** 显示空白页面 */
	public void showEmptyPage();

	public void FilterRecommondData();

	/**
	 * 刷新提醒
	 * 
	 * @param isShow
	 *            是否展示
	 */
	public void refreshReminds(boolean isShow);

	/** 获取控件前端高度 */
    public int getHeight();

    /** 获取控件前端宽度 */
    public int getWidth();

}

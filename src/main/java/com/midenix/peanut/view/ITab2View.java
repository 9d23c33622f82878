/*
 * Callbacks for a scored-user tab: a caller pushes the user list, resets stars, starts an
 * animation and reads the view's size.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.ScoreUserView;

import java.util.ArrayList;

public interface ITab2View {

    public void refreshData(ArrayList<ScoreUserView> data);

    public void resetStar();

	/** 开始动画 */
	public void startAnim();

	/** 获取控件前端高度 */
    public int getHeight();

	/** 获取控件前端宽度 */
    public int getWidth();

}

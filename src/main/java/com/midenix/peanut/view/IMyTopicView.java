package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTopicView;

/**
 * 话题视图接口
 * 
 */
public interface IMyTopicView extends IListView<BbsTopicView> {

	/** 点击话题详情 */
	public void onClickTheme(BbsTopicView bbsTopicView);

	/** 自己的帖子列表没找到 */
	public void onMeTopicListNotFound();

}

package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsUserRemindView;

/**
 * 更多@列表视图接口
 * 
 */
public interface IRemindMoreView extends IListView<BbsUserRemindView> {

}

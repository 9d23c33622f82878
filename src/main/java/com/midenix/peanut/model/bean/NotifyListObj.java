/*
 * Holds a notification list with total and read counts, both starting at zero.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * 消息列表json对象
 */
public class NotifyListObj {
	public int totalCount = 0;// 通知总数
	public int hasReadCount = 0;// 已读通知数
	public List<NotifyCommonObj> notifys;

}

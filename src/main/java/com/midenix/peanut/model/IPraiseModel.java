/*
 * Declares two ways to get praise records: a server request that returns nothing, so its outcome
 * can only arrive through the callback, and a database read that returns the list at once.
 */
package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserPraiseView;

import java.util.List;

public interface IPraiseModel {
	public void getPraiseFromServer(int isRead, NetWorkCallBack netWorkCallback);

	public List<UserPraiseView> getPraiseFromDb();
}

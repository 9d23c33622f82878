/*
 * Callbacks for a notification list: setting data, showing the empty state, and starting or
 * stopping a refresh.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserNotifyPairView;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public interface PairNotiView {
	void setData(ArrayList<UserNotifyPairView> data);
	void setEmpty();
	void stopRefresh();
    void startFresh();
}

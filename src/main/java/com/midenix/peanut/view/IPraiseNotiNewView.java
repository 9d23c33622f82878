/*
 * Callbacks for a praise-notification screen: receiving the notification list, ending a refresh,
 * handling a praise response and showing an empty state.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;

import java.util.ArrayList;

public interface IPraiseNotiNewView
{
	void setNotiData(ArrayList<UserNotifyView> data);

	void stopRefresh();

	void handlePraiseReturnData(RevolvePraiseResponse response);

	void setEmpty();
}

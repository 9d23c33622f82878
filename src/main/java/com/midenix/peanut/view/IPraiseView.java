/*
 * Lets a caller set a praise list adapter, toggle the refresh UI and show toasts.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.adapter.PraiseListAdapter;

public interface IPraiseView
{

    void startRefreshUI();

	void setAdapter(PraiseListAdapter adapter);

	void stopRefreshUI();

	void showToast(String msg);
}

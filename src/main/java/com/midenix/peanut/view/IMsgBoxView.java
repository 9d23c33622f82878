/*
 * Callbacks a message-box screen implements so a caller can push recommended-area users, an
 * adapter and toasts, toggle refreshing and the empty page, and read portrait dimensions.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.adapter.Tab4ListAdapter;
import com.midenix.peanut.model.bean.RecommendAreaUser;

import java.util.ArrayList;

public interface IMsgBoxView{
    public void setRecommendAreaData(ArrayList<RecommendAreaUser> data);

    public void stopRefresh();

    public void showEmptyPage();

    public void closeEmptyPage();

    public void setAdapter(Tab4ListAdapter adapter);

    public int getPortraitHigh();

    public int getPortraitWidth();

    public void showToast(String msg);

}

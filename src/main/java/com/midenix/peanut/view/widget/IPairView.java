package com.midenix.peanut.view.widget;

import com.midenix.peanut.model.bean.UserRoundPairView;

import java.util.ArrayList;

/**
 * The pair tab as its presenter sees it: today's rounds, the refresh indicator, an empty list with
 * the time until a free refresh, and the pay wall.
 */
public interface IPairView {

    void setPairData(ArrayList<UserRoundPairView> datas, long duration, int selectCount);

    void startRefresh();

    void stopRefresh();

    void setEmpty(long duration);

    void payIntercept();
}

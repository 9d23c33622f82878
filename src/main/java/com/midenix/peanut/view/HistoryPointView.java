package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetPointHistoryList;

/**
 * The points history screen: the current points and where they came from.
 */
public interface HistoryPointView {

    void fillData(GetPointHistoryList getPointHistoryList);
}

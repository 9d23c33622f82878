package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.WrapUserView;

import java.util.ArrayList;

/**
 * The praise search; PraiseRecommendPresenter hands it the server's candidates. The millisecond
 * values are the wait until the next search (negative: none is left today).
 */
public interface IPraiseRecommendView {

    /** Candidates were found; searchedTimes is how many searches the user made today. */
    void updateData(long intervalMillis, int searchedTimes, ArrayList<WrapUserView> herList);

    /** Searching needs a payment first. */
    void payIntercept();

    /** No candidate now: the search may come again after intervalMillis. */
    void setEmpty(long intervalMillis);
}

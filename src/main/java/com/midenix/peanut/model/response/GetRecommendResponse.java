/*
 * Adds three separate values to BaseResponse: a wait in milliseconds, a list of RecommendUserView
 * entries, and a search count declared after the other accessors. None of them is derived from
 * another.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.RecommendUserView;

import java.util.ArrayList;

/**
 * Users recommended to like, and the time left before the next batch.
 */
public class GetRecommendResponse extends BaseResponse {

    /**
     * Defaults to 0 when never set, which reads the same as no wait at all.
     */
    private long intervalMillis;
    /**
     * Null until setRecommendUsers is called, so readers must check for null before iterating.
     */
    private ArrayList<RecommendUserView> recommendUsers;

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public ArrayList<RecommendUserView> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(ArrayList<RecommendUserView> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    /** How many searches the user made today. */
    private int searchedTimes;

    public int getSearchedTimes() {
        return searchedTimes;
    }

    public void setSearchedTimes(int searchedTimes) {
        this.searchedTimes = searchedTimes;
    }
}

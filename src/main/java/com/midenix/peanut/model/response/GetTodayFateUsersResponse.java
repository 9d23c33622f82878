/*
 * Pairs a list of FollowUserView entries with a showNum count; hasData() tells whether the list is
 * non-null and non-empty.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The users the login guide suggests following; the first showNum are shown.
 */
public class GetTodayFateUsersResponse extends BaseResponse {

    private List<FollowUserView> list;
    /**
     * Nothing here caps it at the list size; for example, showNum 5 with a three-entry list leaves
     * the caller to show just three.
     */
    private int showNum;

    public List<FollowUserView> getList() {
        return list;
    }

    public void setList(List<FollowUserView> list) {
        this.list = list;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    /**
     * Tests for null first, so a response whose list was never set returns false instead of
     * throwing.
     */
    public boolean hasData() {
        return list != null && !list.isEmpty();
    }
}

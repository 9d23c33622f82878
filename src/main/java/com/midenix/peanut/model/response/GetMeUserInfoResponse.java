/*
 * Bundles one UserView with four int counters on top of BaseResponse. Each field stands alone with
 * a plain getter and setter, and none is checked or derived from another.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserView;

/**
 * The signed-in user's own profile, with the counts of notes, answered questions, visits and unread
 * visits.
 */
public class GetMeUserInfoResponse extends BaseResponse {

    /**
     * Null until setUserView is called.
     */
    private UserView userView;
    /**
     * The int counters default to 0 when never set, so a real 0 cannot be told from a missing
     * value.
     */
    private int notesCount;
    private int userQACount;
    private int visitNum;
    /**
     * Kept apart from visitNum; nothing here ties the two together, for example by keeping it at
     * or below visitNum.
     */
    private int visitUnReadNum;

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getUserQACount() {
        return userQACount;
    }

    public void setUserQACount(int userQACount) {
        this.userQACount = userQACount;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getVisitUnReadNum() {
        return visitUnReadNum;
    }

    public void setVisitUnReadNum(int visitUnReadNum) {
        this.visitUnReadNum = visitUnReadNum;
    }
}

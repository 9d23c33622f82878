/*
 * Holds a list of UserNotesView entries beside the common BaseResponse fields, reached through a
 * plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserNotesView;

import java.util.List;

/**
 * A page of a user's notes, newest first.
 */
public class GetUserNotesListResponse extends BaseResponse {

    /**
     * Null until the setter runs, and the getter returns this same list rather than a copy.
     */
    private List<UserNotesView> userNotesViewList;

    public List<UserNotesView> getUserNotesViewList() {
        return userNotesViewList;
    }

    public void setUserNotesViewList(List<UserNotesView> userNotesViewList) {
        this.userNotesViewList = userNotesViewList;
    }
}

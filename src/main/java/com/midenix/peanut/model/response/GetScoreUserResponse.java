/*
 * Carries one list of ScoreUserView entries on top of BaseResponse, with a plain getter and
 * setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.ScoreUserView;

import java.util.ArrayList;

/**
 * The users offered for rating.
 */
public class GetScoreUserResponse extends BaseResponse {

    /**
     * Null until setUserList is called, so callers must check for null before iterating.
     */
    private ArrayList<ScoreUserView> userList;

    public ArrayList<ScoreUserView> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ScoreUserView> userList) {
        this.userList = userList;
    }
}

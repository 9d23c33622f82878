/*
 * Carries one list of UserPraiseView entries on top of BaseResponse, reached only through its
 * getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserPraiseView;

import java.util.ArrayList;

/**
 * The praises the signed-in user received, newest first.
 */
public class GetPraiseResponse extends BaseResponse {

    /**
     * Null until setPraiseViewList is called; the getter returns the stored list itself, not a
     * copy.
     */
    private ArrayList<UserPraiseView> praiseViewList;

    public ArrayList<UserPraiseView> getPraiseViewList() {
        return praiseViewList;
    }

    public void setPraiseViewList(ArrayList<UserPraiseView> praiseViewList) {
        this.praiseViewList = praiseViewList;
    }
}

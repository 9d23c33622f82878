/*
 * Carries one list of LikeView entries on top of BaseResponse, read and replaced only through its
 * getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.LikeView;
import java.util.ArrayList;

/**
 * The users who liked the signed-in user, the latest first.
 */
public class GetLikeResponse extends BaseResponse {

    /**
     * Null until setCollectMsgViewList is called, so readers must check for null before iterating.
     */
    private ArrayList<LikeView> collectMsgViewList;

    public ArrayList<LikeView> getCollectMsgViewList() {
        return collectMsgViewList;
    }

    public void setCollectMsgViewList(ArrayList<LikeView> collectMsgViewList) {
        this.collectMsgViewList = collectMsgViewList;
    }
}

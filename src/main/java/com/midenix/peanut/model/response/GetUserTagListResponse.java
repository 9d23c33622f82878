/*
 * Holds a list of UserTagView entries beside the common BaseResponse fields, with a plain getter
 * and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserTagView;
import java.util.List;

/**
 * The signed-in user's tags, earned by answering questions.
 */
public class GetUserTagListResponse extends BaseResponse {

    /**
     * Null until setUserTagViewList is called; the getter gives back this same list.
     */
    private List<UserTagView> userTagViewList;

    public List<UserTagView> getUserTagViewList() {
        return userTagViewList;
    }

    public void setUserTagViewList(List<UserTagView> userTagViewList) {
        this.userTagViewList = userTagViewList;
    }
}

/*
 * Holds a list of UserReceiveGiftView entries beside the common BaseResponse fields, reached
 * through a plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserReceiveGiftView;

import java.util.List;

/**
 * The gifts a user has received, one entry a gift given.
 */
public class GetUserReceiveGiftListResponse extends BaseResponse {

    /**
     * Stays null when nothing sets it; the getter returns this same list, so a change made by a
     * caller shows through.
     */
    private List<UserReceiveGiftView> userReceiveGiftViewList;

    public List<UserReceiveGiftView> getUserReceiveGiftViewList() {
        return userReceiveGiftViewList;
    }

    public void setUserReceiveGiftViewList(List<UserReceiveGiftView> userReceiveGiftViewList) {
        this.userReceiveGiftViewList = userReceiveGiftViewList;
    }
}

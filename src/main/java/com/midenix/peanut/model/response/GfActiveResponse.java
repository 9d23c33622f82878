package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The signed-in woman's girlfriend group: how many of her friends were active today, of how many.
 */
public class GfActiveResponse extends BaseResponse {

    private int myActiveCount;
    private int myCount;

    public int getMyActiveCount() {
        return myActiveCount;
    }

    public void setMyActiveCount(int myActiveCount) {
        this.myActiveCount = myActiveCount;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }
}

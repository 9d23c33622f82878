package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * Today's check-in: the days in a row now, and the coins and popularity it added.
 */
public class SignResponse extends BaseResponse {

    private int signCount;
    private int addPoint;
    private int addPopularity;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getAddPoint() {
        return addPoint;
    }

    public void setAddPoint(int addPoint) {
        this.addPoint = addPoint;
    }

    public int getAddPopularity() {
        return addPopularity;
    }

    public void setAddPopularity(int addPopularity) {
        this.addPopularity = addPopularity;
    }
}

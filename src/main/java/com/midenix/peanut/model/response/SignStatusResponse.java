package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The check-in state: how many days in a row, and whether today is still open (1) or done (0).
 */
public class SignStatusResponse extends BaseResponse {

    private int signCount;
    private int isCanSign;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getIsCanSign() {
        return isCanSign;
    }

    public void setIsCanSign(int isCanSign) {
        this.isCanSign = isCanSign;
    }
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The charm of the signed-in woman's girlfriend group: her friends' popularity together.
 */
public class GfCharmResponse extends BaseResponse {

    private int myCharmValue;

    public int getMyCharmValue() {
        return myCharmValue;
    }

    public void setMyCharmValue(int myCharmValue) {
        this.myCharmValue = myCharmValue;
    }
}

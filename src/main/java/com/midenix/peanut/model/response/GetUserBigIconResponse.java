package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The address of a user's avatar at full size.
 */
public class GetUserBigIconResponse extends BaseResponse {

    private String bigUrl;

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }
}

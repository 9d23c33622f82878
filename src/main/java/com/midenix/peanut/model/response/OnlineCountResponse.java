package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * How many users are playing the encounter now.
 */
public class OnlineCountResponse extends BaseResponse {

    private int onlineCount;

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }
}

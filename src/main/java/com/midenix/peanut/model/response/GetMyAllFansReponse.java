package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The ids of all the users who follow the signed-in user.
 */
public class GetMyAllFansReponse extends BaseResponse {

    private List<Long> fans;

    public List<Long> getFans() {
        return fans;
    }

    public void setFans(List<Long> fans) {
        this.fans = fans;
    }
}

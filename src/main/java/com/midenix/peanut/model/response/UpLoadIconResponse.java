package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The address the uploaded avatar is served at.
 */
public class UpLoadIconResponse extends BaseResponse {

    private String userIcon;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}

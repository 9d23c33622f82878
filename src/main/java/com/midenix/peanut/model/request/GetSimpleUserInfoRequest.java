package com.midenix.peanut.model.request;

/**
 * Asks for a user's short profile (userId).
 */
public class GetSimpleUserInfoRequest {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

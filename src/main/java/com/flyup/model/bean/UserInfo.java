package com.flyup.model.bean;

/**
 * A user as the server lists one: the id and the avatar url. Filled from the response's JSON.
 */
public class UserInfo {

    private String userId;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

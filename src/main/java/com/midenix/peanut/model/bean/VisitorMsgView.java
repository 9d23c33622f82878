package com.midenix.peanut.model.bean;

/**
 * A visitor of a user's space: the visitor's id and avatar.
 */
public class VisitorMsgView {

    private String userId;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}

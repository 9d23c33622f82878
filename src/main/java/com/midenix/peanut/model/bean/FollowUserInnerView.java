package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A user the signed-in user follows, as the list of follows shows it: the avatar, the nickname and
 * the intimacy (close, in percent).
 */
public class FollowUserInnerView implements Serializable {

    private long userId;
    private String nickName;
    private String icon;
    private int close;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }
}

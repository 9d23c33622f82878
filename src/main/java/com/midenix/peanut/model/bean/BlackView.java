/*
 * Pairs a blocked user's id with the nickname to show for them; both are unchecked properties that
 * stay null until set.
 */
package com.midenix.peanut.model.bean;

/**
 * A user on the signed-in user's blacklist.
 */
public class BlackView {

    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

/*
 * Holds one like record as plain fields behind getters and setters; no value is derived or
 * checked, so unset strings stay null and unset numbers 0.
 */
package com.midenix.peanut.model.bean;

/**
 * A user who liked (collected) the signed-in user myUserId: the user's profile, the message it came
 * with, when, and 1 once seen.
 */
public class LikeView {

    private String userId;
    private String nickName;
    private String userIcon;
    private String content;
    /**
     * An int flag, not a boolean: a new record reads 0, unseen, until setIsRead(1) is called.
     */
    private int isRead;
    /**
     * Stored as the long it is given; nothing here converts or checks it.
     */
    private long collectTime;
    /**
     * Kept apart from userId, the liker: the two ids are set and read separately and nothing here
     * ties them together.
     */
    private String myUserId;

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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }
}

/*
 * Holds one visitor entry with plain getters and setters: the visitor's id and avatar, then their
 * profile, the visit time and a read flag. It does not implement Serializable, unlike
 * UserVisitorBean.
 */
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

    /** The visitor's profile, when the visit was, and 1 once the visited user has seen it. */
    private String nickName;
    private int age;
    private String purpose;
    /**
     * A long here, where UserVisitorBean keeps its visit time as text.
     */
    private long visitorTime;
    private int isRead;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public long getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(long visitorTime) {
        this.visitorTime = visitorTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}

/*
 * Holds one received praise as plain fields reached only through getters and setters; nothing here
 * validates or derives a value, and unlike the round and notification views it is not Parcelable.
 */
package com.midenix.peanut.model.bean;

/**
 * A praise a user has received: who gave it (launch*), who received it (praise*), what was praised
 * (praiseType, praiseContent), when, and whether the receiver has seen it (isRead 1).
 */
public class UserPraiseView {

    private String launchUserIcon;
    private String launchUserId;
    private String launchNickName;
    /**
     * launch* and praise* form two parallel id, nickname and icon triples, so mixing up the two
     * sets reverses who praised whom.
     */
    private String praiseUserId;
    private String praiseNickName;
    private String praiseUserIcon;
    private String praiseContent;
    /**
     * praiseType is an int code and praiseContent free text; this class gives no meaning to either
     * value.
     */
    private int praiseType;
    private long praiseTime;
    /**
     * isRead is an int, not a boolean, so a newly built view reads 0 until it is set.
     */
    private int isRead;

    public String getLaunchUserIcon() {
        return launchUserIcon;
    }

    public void setLaunchUserIcon(String launchUserIcon) {
        this.launchUserIcon = launchUserIcon;
    }

    public String getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(String launchUserId) {
        this.launchUserId = launchUserId;
    }

    public String getLaunchNickName() {
        return launchNickName;
    }

    public void setLaunchNickName(String launchNickName) {
        this.launchNickName = launchNickName;
    }

    public String getPraiseUserId() {
        return praiseUserId;
    }

    public void setPraiseUserId(String praiseUserId) {
        this.praiseUserId = praiseUserId;
    }

    public String getPraiseNickName() {
        return praiseNickName;
    }

    public void setPraiseNickName(String praiseNickName) {
        this.praiseNickName = praiseNickName;
    }

    public String getPraiseUserIcon() {
        return praiseUserIcon;
    }

    public void setPraiseUserIcon(String praiseUserIcon) {
        this.praiseUserIcon = praiseUserIcon;
    }

    public String getPraiseContent() {
        return praiseContent;
    }

    public void setPraiseContent(String praiseContent) {
        this.praiseContent = praiseContent;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public long getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(long praiseTime) {
        this.praiseTime = praiseTime;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Accepts any int; nothing limits it to 0 or 1.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}

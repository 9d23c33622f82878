/*
 * Stores one follow record with both sides denormalized: an id, nickname and icon for each of the
 * two users, plus the record's own id and time. Getters and setters only pass values through, so
 * nothing keeps a nickname or icon in step with its user id.
 */
package com.midenix.peanut.model.bean;

/**
 * A follow (collect): the user launchUserId follows the user collectUserId, each with nickname and
 * avatar; collectId names it.
 */
public class CollectView {

    private String collectId;
    /**
     * The launch fields describe the follower and the collect fields the followed user; swapping
     * the two groups reverses the relation.
     */
    private String launchUserId;
    private String launchNickName;
    private String launchUserIcon;
    private String collectUserId;
    private String collectNickName;
    private String collectUserIcon;
    /**
     * A long time value that stays 0 until set; this class does not fix its unit.
     */
    private long collectTime;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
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

    public String getLaunchUserIcon() {
        return launchUserIcon;
    }

    public void setLaunchUserIcon(String launchUserIcon) {
        this.launchUserIcon = launchUserIcon;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getCollectNickName() {
        return collectNickName;
    }

    public void setCollectNickName(String collectNickName) {
        this.collectNickName = collectNickName;
    }

    public String getCollectUserIcon() {
        return collectUserIcon;
    }

    public void setCollectUserIcon(String collectUserIcon) {
        this.collectUserIcon = collectUserIcon;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }
}

/*
 * Holds one forum reminder as plain mutable properties, filled through setters and read through
 * getters. No method checks or converts a value, so each field keeps whatever was last set. Unset
 * String fields stay null, and remindTime and isRead stay 0.
 */
package com.midenix.peanut.model.bean;

/**
 * A reminder of the forum: sendUserId commented on or answered in the receiver's topic topicId. isRead is 1 while it is new, 0 once read.
 */
public class BbsUserRemindView {

    /**
     * Identifies the reminder itself, apart from topicId, which names the topic it points to.
     */
    private String remindId;
    private String receiveUserId;
    private String sendUserId;
    /**
     * The sender's nickname and icon are carried beside sendUserId. Nothing here ties them to that
     * id, so they can disagree if they are set separately.
     */
    private String sendNickName;
    private String sendIcon;
    private String remindContent;
    private String topicId;
    /**
     * topicContent and topicFirstPhoto copy the topic's text and first picture, and are set
     * independently of topicId.
     */
    private String topicContent;
    private String topicFirstPhoto;
    /**
     * A long time value that stays 0 until set; this class does not fix its unit.
     */
    private long remindTime;
    /**
     * An int rather than a boolean, so any int can be stored; no setter limits it to the two
     * values the class comment names.
     */
    private int isRead;

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicFirstPhoto() {
        return topicFirstPhoto;
    }

    public void setTopicFirstPhoto(String topicFirstPhoto) {
        this.topicFirstPhoto = topicFirstPhoto;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}

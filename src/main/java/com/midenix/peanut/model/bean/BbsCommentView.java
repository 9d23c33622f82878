/*
 * Carries one comment of a topic through plain getters and setters: who sent it, who it answers,
 * its text, whether it is a reply and when it was made. Nothing is checked or converted, so every
 * value comes back exactly as set.
 */
package com.midenix.peanut.model.bean;

/**
 * A comment on a topic. isReplay 0 answers another comment, whose sender is toNickName; 1 is on the topic itself.
 */
public class BbsCommentView {

    /**
     * commentId identifies this comment; topicId is the topic it belongs to.
     */
    private String commentId;
    private String topicId;
    /**
     * The sender's id, nickname and avatar address, held together so a row can show the sender
     * from this object alone.
     */
    private String sendUserId;
    private String sendNickName;
    private String sendUserIcon;
    /**
     * The user being answered; meaningful only when isReplay is 0, so it may be empty for comments
     * on the topic.
     */
    private String toUserId;
    private String toNickName;
    private String content;
    /**
     * 0 or 1 by the class rule; any other value is stored as given.
     */
    private int isReplay;
    /**
     * Creation time as a long, stored exactly as set; no unit is fixed here.
     */
    private long createTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

/*
 * Gathers one comment's text, the isReplay flag, the receiving user, the theme and topic ids, and
 * the topic's own text. The accessors store and return each value unchanged.
 */
package com.midenix.peanut.model.request;

/**
 * A comment on a topic: to its author (isReplay 1) or in answer to another comment's sender (isReplay 0).
 */
public class SendCommentRequest {

    /**
     * commentContent and topicContent are separate fields, so the comment's text and the topic's
     * text travel side by side.
     */
    private String commentContent;
    /**
     * isReplay is an int, not a boolean, so values other than 0 and 1 are accepted, and it reads 0
     * when unset.
     */
    private int isReplay;
    private String receiveUserId;
    private String themeId;
    private String topicId;
    private String topicContent;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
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
}

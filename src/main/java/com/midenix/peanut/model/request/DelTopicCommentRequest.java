package com.midenix.peanut.model.request;

/**
 * Asks to delete one of the signed-in user's comments.
 */
public class DelTopicCommentRequest {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}

package com.midenix.peanut.model.request;

/**
 * Asks to delete one of the signed-in user's topics.
 */
public class DelTopicRequest {

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

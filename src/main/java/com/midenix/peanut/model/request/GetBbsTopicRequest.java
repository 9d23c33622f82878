package com.midenix.peanut.model.request;

/**
 * Asks for one topic, with the size its pictures are wanted in.
 */
public class GetBbsTopicRequest {

    private int width;
    private int height;
    private String topicId;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

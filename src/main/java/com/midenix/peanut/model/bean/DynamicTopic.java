package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A topic a post (dynamic) can be published in: its id, name, the text that introduces it
 * (topicContent), a short description (topicDesc), the kind of post it takes (topicType: 1
 * video, 2 pictures, 3 voice) and how many posts it holds (topicCount).
 */
public class DynamicTopic implements Serializable {

    private int topicId;
    private String topicName;
    private String topicContent;
    private String topicDesc;
    private int topicType;
    private int topicCount;
    /** Whether the topic's coming into view in a list was counted already. */
    public transient boolean isLog;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}

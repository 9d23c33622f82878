/*
 * Carries one TopicContentFeed on top of BaseResponse, with a plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TopicContentFeed;

/**
 * One post of a topic.
 */
public class GetTopicContentResponse extends BaseResponse {

    /**
     * Null until setContent is called; the getter gives no fallback.
     */
    private TopicContentFeed content;

    public TopicContentFeed getContent() {
        return content;
    }

    public void setContent(TopicContentFeed content) {
        this.content = content;
    }
}

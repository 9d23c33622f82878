package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TopicContentFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the discover feed: posts from all topics, newest first.
 */
public class GetDiscoverIndexResponse extends BaseResponse {

    private List<TopicContentFeed> content = new ArrayList<TopicContentFeed>();

    public List<TopicContentFeed> getContent() {
        return content;
    }

    public void setContent(List<TopicContentFeed> content) {
        this.content = content;
    }
}

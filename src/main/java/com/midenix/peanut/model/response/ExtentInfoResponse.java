package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.Topic;

import java.util.List;

/**
 * The topics a user likes, and whether the signed-in user follows that user.
 */
public class ExtentInfoResponse extends BaseResponse {

    private List<Topic> topics;
    private boolean follow;

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

/*
 * Lists the signed-in user's followers, each wrapped in a FollowersBean whose only content is a
 * FollowUserView.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The users who follow the signed-in user, newest first.
 */
public class FollowersResponse extends BaseResponse {

    private List<FollowersBean> followers;

    public List<FollowersBean> getFollowers() {
        return followers;
    }

    public void setFollowers(List<FollowersBean> followers) {
        this.followers = followers;
    }

    /** One follower. */
    public static class FollowersBean {

        /**
         * Null until set, so a follower built without a view returns null from getFollowUserView.
         */
        private FollowUserView followUserView;

        public FollowUserView getFollowUserView() {
            return followUserView;
        }

        public void setFollowUserView(FollowUserView followUserView) {
            this.followUserView = followUserView;
        }
    }
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * A page of the users the signed-in user follows, the latest follow first; isSucceed 1 when the
 * page could be read, hasNext 1 when another page follows.
 */
public class FollowingsResponse extends BaseResponse {

    private int isSucceed;
    private int hasNext;
    private List<FollowingsBean> followings;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<FollowingsBean> getFollowings() {
        return followings;
    }

    public void setFollowings(List<FollowingsBean> followings) {
        this.followings = followings;
    }

    /** A followed user; friend 1 when the user follows back. */
    public static class FollowingsBean {

        private FollowUserView followUserView;
        private int friend;

        public FollowUserView getFollowUserView() {
            return followUserView;
        }

        public void setFollowUserView(FollowUserView followUserView) {
            this.followUserView = followUserView;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }
    }
}

package com.midenix.peanut.event;

/**
 * A follow changed somewhere: follow false means the user is now followed, true that the follow
 * was undone (the old state of the follow button).
 */
public class FollowEvent {

    private final String userId;
    private final boolean follow;

    public FollowEvent(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }
}

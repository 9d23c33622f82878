package com.midenix.peanut.model.bean;

/**
 * A candidate of the praise search: the recommended user, and the id of the user whose space is
 * shown for it.
 */
public class WrapUserView {

    public RecommendUserView userView;
    public long showUserId;

    public WrapUserView(RecommendUserView userView) {
        this.userView = userView;
        this.showUserId = userView.getUserId();
    }
}

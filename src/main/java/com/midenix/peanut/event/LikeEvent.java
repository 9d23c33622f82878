package com.midenix.peanut.event;

/**
 * A post got a like: cid is the post's content id.
 */
public class LikeEvent {

    private final String cid;

    public LikeEvent(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}

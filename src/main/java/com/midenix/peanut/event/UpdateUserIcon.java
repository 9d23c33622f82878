package com.midenix.peanut.event;

/** The user's avatar changed: tag 0 a new one was sent for review, 1 a certification passed. */
public class UpdateUserIcon {

    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}

package com.midenix.peanut.event;

/**
 * Tells the screens showing the signed-in user's badges that they changed; tag 1 for the WeChat
 * certification.
 */
public class UpdateUserIcon {

    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}

package com.midenix.peanut.model.bean;

/**
 * A folder of the inbox as the server lists it (visitors, likes, praises): how many of its entries
 * the user has not read.
 */
public class MessageInboxView {

    private int ureadCount;

    public int getUreadCount() {
        return ureadCount;
    }

    public void setUreadCount(int ureadCount) {
        this.ureadCount = ureadCount;
    }
}

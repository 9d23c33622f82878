package com.midenix.peanut.model.request;

/**
 * Adds collectUserId to the signed-in user's collection (喜欢).
 */
public class CollectRequest {

    private String collectUserId;

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }
}

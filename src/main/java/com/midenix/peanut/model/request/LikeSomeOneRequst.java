package com.midenix.peanut.model.request;

/**
 * Likes (or quickly looks at) a user, from the list guid, with an optional message.
 */
public class LikeSomeOneRequst {

    private long likedUserId;
    private String message;
    private long guid;

    public long getLikedUserId() {
        return likedUserId;
    }

    public void setLikedUserId(long likedUserId) {
        this.likedUserId = likedUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }
}

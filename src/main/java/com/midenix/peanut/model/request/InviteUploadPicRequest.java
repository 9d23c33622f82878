package com.midenix.peanut.model.request;

/**
 * Invites a user to upload photos; type 1 asks for an avatar, 0 for album photos.
 */
public class InviteUploadPicRequest {

    private String toUserId;
    private int type;

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

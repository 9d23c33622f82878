package com.midenix.peanut.model.request;

/**
 * Asks for a user's avatar at full size: isMe 1 for the signed-in user's own, 2 for another's.
 */
public class GetUserBigIconRequest {

    private long userId;
    private int width;
    private int height;
    private int isMe;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }
}

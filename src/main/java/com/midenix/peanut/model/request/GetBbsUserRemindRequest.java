package com.midenix.peanut.model.request;

/**
 * Asks for the signed-in user's reminders (isRead 1 the unread ones, -1 all), with the avatar size.
 */
public class GetBbsUserRemindRequest {

    private int width;
    private int height;
    private int isRead;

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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}

package com.midenix.peanut.event;

/**
 * A gift unlocked the gift pictures of the dynamic at position of the home feed.
 */
public class SendGiftPhotoFromHomeEvent {

    private final int position;

    public SendGiftPhotoFromHomeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

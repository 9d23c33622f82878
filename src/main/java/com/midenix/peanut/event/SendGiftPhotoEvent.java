package com.midenix.peanut.event;

/**
 * A gift unlocked the gift pictures of the dynamic at position of the list that asked for them.
 */
public class SendGiftPhotoEvent {

    private final int position;

    public SendGiftPhotoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

package com.midenix.peanut.event;

/**
 * The dynamic at mPosition of the list that opened a detail was liked there; negative when the
 * dynamic is in no list.
 */
public class LikeDynamicEvent {

    public final int mPosition;

    public LikeDynamicEvent(int position) {
        this.mPosition = position;
    }
}

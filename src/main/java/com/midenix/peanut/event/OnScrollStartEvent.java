package com.midenix.peanut.event;

/**
 * The feed's scroll state changed to newState (a RecyclerView scroll state).
 */
public class OnScrollStartEvent {

    public final int newState;

    public OnScrollStartEvent(int newState) {
        this.newState = newState;
    }
}

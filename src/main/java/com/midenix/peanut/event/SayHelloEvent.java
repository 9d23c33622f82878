package com.midenix.peanut.event;

/**
 * Posted after the signed-in user greeted the user with userId.
 */
public class SayHelloEvent {

    private final String userId;

    public SayHelloEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}

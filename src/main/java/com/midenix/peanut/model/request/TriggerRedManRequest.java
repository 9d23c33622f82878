package com.midenix.peanut.model.request;

/**
 * Asks the server to send the user count red packets.
 */
public class TriggerRedManRequest {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

package com.midenix.peanut.event;

/**
 * A step of sticking the user to the top of the city list: 1 refresh the stuck list, 2 put the
 * user first, 3 back to the city list, 4 scroll to the top, 5 the list was refreshed.
 */
public class StickAnimEvent {

    private final int action;

    public StickAnimEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

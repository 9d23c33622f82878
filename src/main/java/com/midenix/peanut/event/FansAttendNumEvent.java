package com.midenix.peanut.event;

/**
 * Whether new fans wait to be seen: the home tab shows a dot for them.
 */
public class FansAttendNumEvent {

    public boolean isShow;

    public FansAttendNumEvent(boolean isShow) {
        this.isShow = isShow;
    }
}

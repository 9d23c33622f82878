package com.midenix.peanut.event;

/**
 * A part of the own profile was filled in (type 1: the interests), so the screens that show or
 * search by it reload.
 */
public class SearchFullInoEvent {

    private final int type;

    public SearchFullInoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

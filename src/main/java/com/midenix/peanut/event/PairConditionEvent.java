package com.midenix.peanut.event;

/**
 * A speed-pair condition changed: type 1 the interests were saved, 2 a task of the day was done,
 * 3 the current card is to be swiped right.
 */
public class PairConditionEvent {

    private final int type;

    public PairConditionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

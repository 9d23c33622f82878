package com.midenix.peanut.event;

/**
 * The man left the encounter's candidates: progress is the seconds of the 90-second encounter
 * gone by, or -1 when he chose a candidate (the encounter is over).
 */
public class MeetBackEvent {

    private final int progress;

    public MeetBackEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}

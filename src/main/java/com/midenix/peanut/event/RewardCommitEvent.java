package com.midenix.peanut.event;

/** The reward guid was settled: the man's list drops it. */
public class RewardCommitEvent {

    private final String guid;

    public RewardCommitEvent(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}

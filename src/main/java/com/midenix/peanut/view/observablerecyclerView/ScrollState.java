package com.midenix.peanut.view.observablerecyclerView;

/**
 * Which way the content moved during a touch: STOP when it did not move, UP when it scrolled
 * towards its end, DOWN when towards its start.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}

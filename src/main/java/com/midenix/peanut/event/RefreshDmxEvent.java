package com.midenix.peanut.event;

/** A 大冒险 has been answered; the screens listing them reload. */
public class RefreshDmxEvent {
}

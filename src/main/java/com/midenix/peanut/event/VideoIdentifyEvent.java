package com.midenix.peanut.event;

/** The user's video certification was sent. */
public class VideoIdentifyEvent {
}

package com.midenix.peanut.event;

/**
 * Tells the marks screen that the signed-in user's video certification was sent.
 */
public class VideoIdentifyEvent {
}

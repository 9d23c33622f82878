package com.midenix.peanut.event;

/**
 * One of the user's own posts was deleted.
 */
public class DeleteTopicEvent {
}

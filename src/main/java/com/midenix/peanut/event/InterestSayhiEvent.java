package com.midenix.peanut.event;

/**
 * The user hailed another about one of their interests.
 */
public class InterestSayhiEvent {
}

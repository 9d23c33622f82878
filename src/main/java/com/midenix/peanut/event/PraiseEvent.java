package com.midenix.peanut.event;

/**
 * The user liked a dynamic; lists showing likes refresh.
 */
public class PraiseEvent {
}

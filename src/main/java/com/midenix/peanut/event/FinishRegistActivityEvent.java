package com.midenix.peanut.event;

/**
 * Posted on the event bus when registration is over, to close the registration screens still open.
 */
public class FinishRegistActivityEvent {
}

package com.midenix.peanut.event;

/** The meet-chance dialog's button opened an encounter. */
public class MeetClickEvent {
}

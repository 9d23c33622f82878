package com.midenix.peanut.event;

/** A publish screen has sent its post; the picker screens under it close. */
public class SendMutiResourceEnd {
}

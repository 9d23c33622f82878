package com.midenix.peanut.event;

/**
 * A gift unlocked the gift pictures of the dynamic shown on its detail page.
 */
public class SendGiftPhotoFromDetailEvent {
}

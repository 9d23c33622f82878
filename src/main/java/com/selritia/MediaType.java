package com.selritia;

/**
 * What a share carries besides its text.
 */
public enum MediaType {
    URL, PHOTO, AUDIO
}

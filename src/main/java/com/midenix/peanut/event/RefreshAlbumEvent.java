package com.midenix.peanut.event;

/** Pictures were added to the user's album; album views reload. */
public class RefreshAlbumEvent {
}

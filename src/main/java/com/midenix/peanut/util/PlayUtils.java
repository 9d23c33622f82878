package com.midenix.peanut.util;

import com.flyup.common.utils.MediaPlayUtils;

/**
 * The player of the chat screens' voices, one for the app: leaving a chat stops what it plays.
 */
public class PlayUtils {

    private static PlayUtils instance;
    private final MediaPlayUtils player = new MediaPlayUtils();

    public static synchronized PlayUtils getInstance() {
        if (instance == null) {
            instance = new PlayUtils();
        }
        return instance;
    }

    /** Stops the voice playing, if any. */
    public void releaseMedia() {
        player.stopPlay();
    }
}

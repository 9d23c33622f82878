package com.midenix.peanut.view;

/**
 * The screen that posts a note (text and up to 9 pictures) to the user's own space.
 */
public interface ISendTrendView {

    /** The note's text, trimmed. */
    String getTrend();

    void showToast(String text);

    void onSendTrendSuccess();

    void onSendTrendFail();

    /** The note is on its way; another send waits for its answer. */
    void startSend();
}

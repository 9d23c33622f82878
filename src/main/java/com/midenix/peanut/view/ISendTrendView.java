package com.midenix.peanut.view;

/**
 * The screen that sends a trend: its text, and what becomes of the sending.
 */
public interface ISendTrendView {

    String getTrend();

    void showToast(String text);

    void startSend();

    void onSendTrendSuccess();

    void onSendTrendFail();
}

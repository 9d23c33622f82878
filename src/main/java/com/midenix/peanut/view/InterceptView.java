package com.midenix.peanut.view;

/**
 * The "action refused" page; InterceptPresenter tells it where to go once the remedy is done.
 */
public interface InterceptView {

    /** Opens the user's own space. */
    void startUserInfoUI();

    /** Closes the page. */
    void close();
}

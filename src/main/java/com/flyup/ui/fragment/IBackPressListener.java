package com.flyup.ui.fragment;

/**
 * Is told by its activity that the Back key was pressed, before the activity handles it.
 */
public interface IBackPressListener {

    /**
     * Returns true when the press was consumed, so the activity must not go back.
     */
    boolean onBackPress();
}

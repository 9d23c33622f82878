package com.midenix.peanut.view.activityimpl;

/**
 * Told when the left (back) button of a screen's navigation bar is tapped.
 */
public interface NavLeftBtnOnClickListener {
    void OnClick();
}

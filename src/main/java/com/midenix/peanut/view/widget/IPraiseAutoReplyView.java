package com.midenix.peanut.view.widget;

/**
 * The auto-reply settings screen as its presenter sees it.
 */
public interface IPraiseAutoReplyView {

    void onAuthAutoSuccess();

    void onAuthAutoFail();

    /** The conditional reply needs filter conditions, and none are set. */
    void onAuthAutoIfHaveNo();
}

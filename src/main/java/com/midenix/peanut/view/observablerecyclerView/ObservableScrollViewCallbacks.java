package com.midenix.peanut.view.observablerecyclerView;

/**
 * Told by a Scrollable of its scroll: the new vertical offset in pixels, whether it is the first
 * scroll of a touch, and whether a finger is dragging.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}

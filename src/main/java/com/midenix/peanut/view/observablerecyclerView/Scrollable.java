package com.midenix.peanut.view.observablerecyclerView;

import android.view.ViewGroup;

/**
 * A scrolling view that reports its vertical scroll to ObservableScrollViewCallbacks.
 */
public interface Scrollable {

    /**
     * Sets the callbacks told of the scroll and of the touches that drive it.
     */
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Sets the parent that must not take the touches of a drag that has started in this view.
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}

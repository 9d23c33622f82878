package com.midenix.peanut.view.fragmentimpl;

import android.view.View;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.view.observablerecyclerView.ObservableScrollViewCallbacks;
import com.midenix.peanut.view.observablerecyclerView.ScrollState;
import com.midenix.peanut.view.observablerecyclerView.Scrollable;

/**
 * A page of a pager under a collapsing header. The page's list reports its scroll here, and the
 * page moves what follows the scroll (updateFlexibleSpace); the host can also move a page that is
 * not shown to the offset of the one that is (setScrollY). A page created after the header has
 * moved gets the offset as its ARG_SCROLL_Y argument.
 */
public abstract class ObservableRecyclerFragment<S extends Scrollable> extends BaseFragment
        implements ObservableScrollViewCallbacks {

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    /**
     * Scrolls the page's list so that it is scrollY down; previousScrollY is the offset it had.
     */
    public abstract void setScrollY(int scrollY, int previousScrollY);

    /**
     * Moves what follows the scroll to the offset scrollY, when the page has a view.
     */
    public void updateFlexibleSpace(int scrollY) {
        View view = getView();
        if (view != null) {
            updateFlexibleSpace(scrollY, view);
        }
    }

    protected abstract void updateFlexibleSpace(int scrollY, View view);

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateFlexibleSpace(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}

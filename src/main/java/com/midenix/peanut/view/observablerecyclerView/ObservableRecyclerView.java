package com.midenix.peanut.view.observablerecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that tells its callbacks how far its content has scrolled. The offset is the
 * height of the rows above the first one shown, as they measured when they were last shown, plus
 * how much of that row is hidden.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private ObservableScrollViewCallbacks callbacks;
    private ViewGroup touchInterceptionViewGroup;
    /** Heights of the rows seen so far, by adapter position. */
    private final SparseIntArray childHeights = new SparseIntArray();
    private int scrollY;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    /** The current scroll offset in pixels. */
    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks == null || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int firstPosition = getChildAdapterPosition(first);
        if (firstPosition == NO_POSITION) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION) {
                childHeights.put(position, child.getHeight());
            }
        }
        int above = 0;
        for (int position = 0; position < firstPosition; position++) {
            above += childHeights.get(position, first.getHeight());
        }
        scrollY = above - first.getTop() + getPaddingTop();
        if (scrollY > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = scrollY;
        callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        if (firstScroll) {
            firstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            scrollState = ScrollState.STOP;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Once the list itself scrolls with the finger, the parent may not take the drag
                // over; before that a sideways move still reaches the pager.
                if (touchInterceptionViewGroup != null && getScrollState() == SCROLL_STATE_DRAGGING) {
                    touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                firstScroll = false;
                if (touchInterceptionViewGroup != null) {
                    touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(false);
                }
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

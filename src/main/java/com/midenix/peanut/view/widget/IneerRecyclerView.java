package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A list inside a scroll view (the parent scroll): while the list itself can still scroll the way
 * a finger moves, it keeps the touch from the parent; at its top it lets the parent scroll.
 */
public class IneerRecyclerView extends RecyclerView {

    private ScrollView parentScroll;
    private float lastY;

    public IneerRecyclerView(Context context) {
        super(context);
    }

    public IneerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IneerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentScroll(ScrollView parentScroll) {
        this.parentScroll = parentScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScroll != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger moving down scrolls the list up, which it can do unless it is at its top.
                    int direction = ev.getY() > lastY ? -1 : 1;
                    parentScroll.requestDisallowInterceptTouchEvent(canScrollVertically(direction));
                    lastY = ev.getY();
                    break;
                default:
                    parentScroll.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

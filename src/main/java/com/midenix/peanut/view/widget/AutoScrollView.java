package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener when it reaches its top and its bottom.
 */
public class AutoScrollView extends ScrollView {

    /** Told when the view is scrolled to its top or to its bottom. */
    public interface ScrollToListener {
        void onScrollToTop();

        void onScrollToBottom();
    }

    private ScrollToListener listener;

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(ScrollToListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        View child = getChildAt(0);
        if (t <= 0) {
            listener.onScrollToTop();
        } else if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            listener.onScrollToBottom();
        }
    }
}

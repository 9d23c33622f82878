package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-line ticker: while started, it shows its adapter's views one after another, each for
 * three seconds, and starts over after the last.
 */
public class LimitScrollerView2 extends FrameLayout {

    /** The ticker's items. */
    public interface LimitScrollAdapter {
        int getCount();

        /** The view of the item; null shows nothing for it. */
        View getView(int position);
    }

    private static final long PERIOD = 3000;
    private LimitScrollAdapter adapter;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, PERIOD);
        }
    };

    public LimitScrollerView2(Context context) {
        super(context);
    }

    public LimitScrollerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAdapter(LimitScrollAdapter adapter) {
        this.adapter = adapter;
        position = 0;
    }

    public void startScroll() {
        cancel();
        post(next);
    }

    public void cancel() {
        removeCallbacks(next);
    }

    private void showNext() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (position >= adapter.getCount()) {
            position = 0;
        }
        View view = adapter.getView(position++);
        if (view != null) {
            addView(view);
        }
    }
}

package com.midenix.peanut.view.custome;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid of spanCount columns inside a list row: it lays out all of its items (itemCount of them)
 * at their full height and never scrolls, so the row's list scrolls instead.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, int itemCount) {
        super(context, Math.max(1, Math.min(spanCount, itemCount)));
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

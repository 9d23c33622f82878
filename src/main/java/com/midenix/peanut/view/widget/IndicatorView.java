/*
 * Builds one ImageView dot per page and marks the selected one through View.setSelected, so a
 * state-list drawable can draw it differently. setInterval and setIndicatorDrawable only affect
 * dots built by a later setCount, which also keeps the selection within the new range.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of count page dots, interval pixels apart; the dot of the selected page shows the
 * drawable's selected state.
 */
public class IndicatorView extends LinearLayout {

    private Drawable indicatorDrawable;
    private int interval;
    private int selection;

    public IndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            if (indicatorDrawable != null) {
                // Each dot gets its own mutated copy, so a state change on one dot does not show
                // on the others.
                dot.setImageDrawable(indicatorDrawable.getConstantState().newDrawable().mutate());
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = i == 0 ? 0 : interval;
            addView(dot, params);
        }
        // Clamps the old selection to the new range: with 3 dots and selection 5 it becomes 2, and
        // with 0 dots it becomes 0.
        setSelection(Math.min(selection, Math.max(count - 1, 0)));
    }

    public void setSelection(int position) {
        selection = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}

/*
 * Places the adapter's views left to right and starts a new row when the next view would pass the
 * right padding edge; it also tracks which positions are selected. setAdapter registers an
 * observer, so any data change makes reload rebuild every child and drop the selection. Each
 * child's click goes to toggle, which updates the list and the child's selected state, then gives
 * the listener a copy of the list. onMeasure and onLayout walk the children with the same wrap
 * rule, so the measured height matches the rows that are placed.
 */
package com.midenix.peanut.view.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter laid out in rows that wrap. A tap selects a tag as the checked mode says:
 * TAG_CHECKED_NONE none, TAG_CHECKED_SINGLE one at a time (a second tap clears it),
 * TAG_CHECKED_MULTI any number. A selected tag's view is set selected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int TAG_CHECKED_NONE = 0;
    public static final int TAG_CHECKED_SINGLE = 1;
    public static final int TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int checkedMode = TAG_CHECKED_NONE;
    private OnTagSelectListener listener;
    /**
     * Holds the selected positions, kept in ascending order. They double as child indexes, because
     * reload adds exactly one child per adapter position, in order.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        checkedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this layout after a
        // swap.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        // Positions from the old data may not match the new children, so the selection is dropped
        // along with the old views.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (checkedMode == TAG_CHECKED_NONE) {
            return;
        }
        // In single mode with tags 0 and 2 and tag 0 selected, tapping 2 gives select true, clears
        // 0 and selects 2. Tapping 2 again gives select false, clears it and leaves nothing
        // selected.
        boolean select = !selected.contains(position);
        if (checkedMode == TAG_CHECKED_SINGLE) {
            for (Integer old : selected) {
                getChildAt(old).setSelected(false);
            }
            selected.clear();
        } else if (!select) {
            // Integer.valueOf makes this call remove(Object), which removes the position's value
            // rather than the element at that index.
            selected.remove(Integer.valueOf(position));
        }
        if (select) {
            selected.add(position);
            java.util.Collections.sort(selected);
        }
        getChildAt(position).setSelected(select);
        if (listener != null) {
            listener.onItemSelect(this, new ArrayList<Integer>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width excludes horizontal padding. The x > 0 test keeps the first child of each
        // row in place, so a child wider than the row still gets a row of its own.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // For example, with width 300 and three 120-wide, 40-high children without margins, the
        // third would reach 360, so it starts a second row. The height is then 80 plus the
        // vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here the right limit is measured from the left edge and x starts at the left padding, so
        // the wrap points are the same as in onMeasure when the laid-out width equals the measured
        // width.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (x > getPaddingLeft() && x + w > width) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins offset the view inside its slot. Because the slot width w includes both
            // margins, the next child starts after this child's right margin.
            child.layout(x + params.leftMargin, y + params.topMargin, x + params.leftMargin + child.getMeasuredWidth(),
                    y + params.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams.
        // checkLayoutParams therefore has addView convert any other params through
        // generateLayoutParams(LayoutParams).
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

package com.midenix.peanut.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyup.common.utils.UIUtils;

/**
 * Spaces the cells of a two-column grid under a full-width header row: 5 dp between the columns
 * and below each cell; the header (a row spanning both columns) keeps no gap.
 */
public class DividerGridItemInterBankDecoration extends RecyclerView.ItemDecoration {

    private final int spacing = UIUtils.dip2px(5);

    public DividerGridItemInterBankDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager layout = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layout.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = layout.getSpanSizeLookup();
        if (position < 0 || lookup.getSpanSize(position) == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        outRect.set(0, 0, column < spanCount - 1 ? spacing : 0, spacing);
    }
}

/*
 * RecyclerView item decoration that spaces grid and staggered-grid items with a right and a bottom
 * offset of 5 dp each. It drops the right offset on the last column and the bottom offset on the
 * last row. getItemOffsets works out the last row from the layout manager, the span count and the
 * adapter's item count, then calls isLastColumn for the column test. onDraw walks the attached
 * children and computes the strip rectangles beside and below each one, logging them and drawing
 * the transparent divider, so the gaps show whatever lies behind the items.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.LogUtil;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        // Transparent, so the visible spacing comes from the offsets rather than from anything
        // painted.
        divider = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);

    }

    /**
     * Both spacings are converted from 5 dp to pixels once per instance through UIUtils.dip2px.
     */
    private final int bottomSpacing = UIUtils.dip2px(5);
    private final int rightSpacing = UIUtils.dip2px(5);

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom strip spans the child's width plus its margins and the right spacing,
            // starting just below the bottom margin, so it also covers the bottom-right corner
            // gap.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + rightSpacing;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + bottomSpacing;
            LogUtil.e("drawHorizontal", "left-->" + left + "--" + "top>>>" + top + "-" + "right->" + right + "---" + "bottom-->" + bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The side strip spans the child's height plus its vertical margins, starting just
            // right of the right margin and rightSpacing wide.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + rightSpacing;
            LogUtil.e("drawVertical", "left-->" + left + "--" + "top>>>" + top + "-" + "right->" + right + "---" + "bottom-->" + bottom);
            divider.draw(c);
        }
    }

    /**
     * Grid and vertical staggered layouts: last column when pos + 1 is a multiple of spanCount,
     * e.g. span 3 gives positions 2, 5, 8. Horizontal staggered: only the trailing group
     * counts, e.g. 10 items and span 3 gives pos >= 9, while 9 items give pos >= 6.
     */
    private static boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                        int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                if (pos >= childCount - ((childCount - 1) % spanCount + 1))
                    // 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * Position-based overload; RecyclerView's default View-based getItemOffsets calls it with the
     * view's layout position.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Stays -1 for any other layout manager; then neither the last-row nor the last-column
        // branch matches, so every item gets both right and bottom spacing.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        // Uses the adapter's total item count, not the number of attached children, so last-row
        // detection works on data positions.
        int renderedItemCount = parent.getAdapter().getItemCount();
        boolean isLastRow = false;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Example: 10 items, span 3, 10 - (9 % 3 + 1) = 9, so only position 9 is treated as
            // the last row. With 9 items, 9 - (8 % 3 + 1) = 6, so positions 6 to 8 qualify.
            if (itemPosition >= renderedItemCount - ((renderedItemCount - 1) % spanCount + 1)) {// 如果是最后一行，则不需要绘制底部
                isLastRow = true;
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) manager)
                    .getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPosition >= renderedItemCount - ((renderedItemCount - 1) % spanCount + 1)) {// 如果是最后一行，则不需要绘制底部
                    isLastRow = true;
                }
            } else {
                // In horizontal staggered grids the spans are rows, so the modulo test that marks
                // the last column in vertical grids marks the last row here; span 2 flags
                // positions 1, 3 and 5.
                if ((itemPosition + 1) % spanCount == 0) {// 如果是最后一行，则不需要绘制底部
                    isLastRow = true;
                }
            }
        }
        // For a grid with span 3 and 10 items: position 4 gets right and bottom spacing, position
        // 8 (last column) gets only bottom spacing, and position 9 (last row) gets only right
        // spacing.
        if (isLastRow) {
            if (isLastColumn(parent, itemPosition, spanCount, renderedItemCount)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, rightSpacing, 0);
            }
        } else {
            if (isLastColumn(parent, itemPosition, spanCount, renderedItemCount)) {
                outRect.set(0, 0, 0, bottomSpacing);
            } else {
                outRect.set(0, 0, rightSpacing, bottomSpacing);
            }
        }
        // Logs every computed offset at error level, once per item layout pass.
        LogUtil.e("getItemOffsets", "itemPosition-->" + itemPosition + "--" + "outRect>>>" + outRect);
    }
}

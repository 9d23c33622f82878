/*
 * Spaces the items of a grid evenly by giving each one left and right offsets based on its column,
 * so every gap between neighbours totals spacing. With includeEdge the outer edges also get
 * spacing; without it they get none.
 */
package com.midenix.peanut.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  //每行的个数
    private int spacing;    //边距值
    private boolean includeEdge;
    //spanCount ：每行多少个item
    //spacing:每个item的间距
    //includeEdge：是否有边距
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取view 在adapter中的位置。
        int position = parent.getChildPosition(view);
        //item 所在的列
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right offsets
            // of 30/10, 20/20 and 10/30, so each inner gap is 10+20 or 20+10.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top space, while every row gets bottom space, which forms
            // the gap below it.
            if (position < spanCount) {  //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0: inner gaps stay 30 and
            // there is no outer margin. Integer division can leave a pixel of difference when
            // spacing is not a multiple of spanCount.
            outRect.left = column * spacing / spanCount; //最左边设置为0
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets top space. Fields not set here stay 0, because
            // RecyclerView clears the rect before this call.
            if (position >= spanCount) {
                outRect.top = spacing; // item top设置一个间隔，这样就不是顶入边框了
            }
        }
    }
}

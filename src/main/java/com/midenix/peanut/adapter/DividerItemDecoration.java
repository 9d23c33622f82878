/*
 * Draws a filled blue strip about one density-independent pixel thick between the items of a
 * linear RecyclerView, and reserves room for it. getItemOffsets adds the strip's thickness below
 * each item in a vertical list, or to its right in a horizontal one. onDraw paints into exactly
 * that gap, starting at the child's bottom or right edge plus its margin. Both depend on the
 * orientation and size fixed in the constructor.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Holds 1 at first; the constructor replaces it with the thickness in pixels.
     */
    private int dividerSize = 1;
    private Paint paint;
    public DividerItemDecoration(Context context, int orentation)
    {
        this.orientation = orentation;
        // Checked after assignment; any value other than the two LinearLayoutManager constants
        // throws, so later code only sees those two.
        if(orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL){
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // The starting value 1 is passed as the unit argument, which is
        // TypedValue.COMPLEX_UNIT_DIP, with a value of 1. This yields one dip in pixels, truncated
        // by the cast: 3 on a density-3.0 screen, 1 on a density-1.5 screen.
        dividerSize =(int) TypedValue.applyDimension(dividerSize,1,context.getResources().getDisplayMetrics());
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list stacks rows, so its separators are horizontal lines, and the other way
        // round for a horizontal list.
        if(orientation==LinearLayoutManager.VERTICAL){
           drawHorizontal(c,parent);
        }else{
            drawVertical(c,parent);
        }
    }

    /**
     * Each line spans the padded width and starts at the child's bottom plus its bottom margin,
     * filling the gap that getItemOffsets reserved.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        int left=recyclerView.getPaddingLeft();
        int right=recyclerView.getMeasuredWidth()-recyclerView.getPaddingRight();
        final int childCount=recyclerView.getChildCount();
        for(int i=0;i<childCount;i++){
            View child=recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams) child.getLayoutParams();
            int top=child.getBottom()+params.bottomMargin;
            int bottom=top+dividerSize;
            canvas.drawRect(left,top,right,bottom,paint);
        }
    }

    /**
     * Mirror of drawHorizontal: the line runs the full padded height and sits just past each
     * child's right edge and right margin.
     */
    private void drawVertical(Canvas canvas,RecyclerView recyclerView){
        int top=recyclerView.getPaddingTop();
        int bottom=recyclerView.getMeasuredHeight()-recyclerView.getPaddingBottom();
        final int childCount=recyclerView.getChildCount();
        for(int i=0;i<childCount;i++){
            View child=recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams) child.getLayoutParams();
            int left=child.getRight()+params.rightMargin;
            int right=left+dividerSize;
            canvas.drawRect(left,top,right,bottom,paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the trailing side gets an offset, so the last item also has a gap after it.
        if(orientation==LinearLayoutManager.VERTICAL){
            outRect.set(0,0,0,dividerSize);
        }else{
            outRect.set(0,0,dividerSize,0);
        }
    }
}

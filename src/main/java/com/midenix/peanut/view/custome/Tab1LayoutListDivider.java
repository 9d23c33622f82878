/*
 * Draws the theme's list divider drawable under every child currently attached to a RecyclerView,
 * spanning the parent's width inside its left and right padding.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Tab1LayoutListDivider extends RecyclerView.ItemDecoration {
 

	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};
	private  Drawable divider;


	public Tab1LayoutListDivider(Context context) { 
		// Reads android:listDivider from the context's theme, and the TypedArray is recycled once
		// the drawable has been taken.
		final TypedArray array = context.obtainStyledAttributes(ATTRS);
		divider = array.getDrawable(0);
		array.recycle();
	}
 

	/**
	 * Runs after the children are drawn, so the dividers paint over them.
	 */
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts below the child's bottom margin and is as tall as the drawable's
			// intrinsic height: a child ending at 200 px with an 8 px margin and a 2 px divider
			// gets bounds from 208 to 210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}

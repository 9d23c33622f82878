/*
 * Extends RecyclerViewHeader so that an exception thrown while the parent handles a touch event is
 * caught and printed, and that event is reported as not handled instead of ending the app.
 */
package com.midenix.peanut.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;

/** 拦截父类触摸处理中抛出的异常 **/
public class RecyclerViewHeaderFix extends RecyclerViewHeader {

	public RecyclerViewHeaderFix(Context context) {
		super(context);
	}

	public RecyclerViewHeaderFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewHeaderFix(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the header in code and inflates the given layout into it, so the layout's views
	 * become this header's children.
	 */
	public static RecyclerViewHeaderFix fromXml(Context context, @LayoutRes int resId) {
		RecyclerViewHeaderFix header = new RecyclerViewHeaderFix(context);
		inflate(context, resId, header);
		return header;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the parent threw; false tells the framework the event was not
		// consumed.
		return false;
	}
}

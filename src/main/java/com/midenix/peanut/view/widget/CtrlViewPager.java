package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home tab's pager; its pages may take the horizontal swipe themselves (the pair cards): while
 * stopped, it neither pages nor takes touches from its pages.
 */
public class CtrlViewPager extends ViewPager {

    private boolean stopViewPager;

    public CtrlViewPager(Context context) {
        super(context);
    }

    public CtrlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopViewPager(boolean stopViewPager) {
        this.stopViewPager = stopViewPager;
    }

    public boolean isFirstItem() {
        return getCurrentItem() == 0;
    }

    public boolean isLastItem() {
        return getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !stopViewPager && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !stopViewPager && super.onTouchEvent(ev);
    }
}

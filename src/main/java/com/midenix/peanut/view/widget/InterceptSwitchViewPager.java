package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only while its switch is on: with it off, swipes are ignored and
 * the pages change from code only, such as from tabs.
 */
public class InterceptSwitchViewPager extends ViewPager {

    private boolean switchOn = true;

    public InterceptSwitchViewPager(Context context) {
        super(context);
    }

    public InterceptSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitch(boolean on) {
        switchOn = on;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return switchOn && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return switchOn && super.onTouchEvent(ev);
    }
}

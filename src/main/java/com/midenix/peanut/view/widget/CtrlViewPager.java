package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home tab's pager; its pages may take the horizontal swipe themselves (the pair cards).
 */
public class CtrlViewPager extends ViewPager {

    public CtrlViewPager(Context context) {
        super(context);
    }

    public CtrlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

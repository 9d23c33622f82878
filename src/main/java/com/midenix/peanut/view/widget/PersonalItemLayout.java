package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The row of the own space under its header; a red point on it tells that something new waits
 * (a task, a visitor).
 */
public class PersonalItemLayout extends FrameLayout {

    private final View redPoint;

    public PersonalItemLayout(Context context) {
        this(context, null);
    }

    public PersonalItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        redPoint = new View(context);
        redPoint.setBackgroundResource(R.drawable.shape_red_dot);
        int size = UIUtils.dip2px(8);
        LayoutParams params = new LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params.rightMargin = UIUtils.dip2px(12);
        addView(redPoint, params);
        setMinimumHeight(UIUtils.dip2px(24));
        hideRedPoint();
    }

    public void showRedPoint() {
        redPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        redPoint.setVisibility(GONE);
    }
}

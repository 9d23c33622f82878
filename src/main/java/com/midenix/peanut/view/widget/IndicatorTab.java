package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The tabs above a pager, in the app's colours: the selected tab's title in red over a red line.
 */
public class IndicatorTab extends TabLayout {

    public IndicatorTab(Context context) {
        this(context, null);
    }

    public IndicatorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
        setSelectedTabIndicatorColor(UIUtils.getColor(R.color.color_e2373d));
        setSelectedTabIndicatorHeight(UIUtils.dip2px(2));
        setTabTextColors(UIUtils.getColor(R.color.color_52555c), UIUtils.getColor(R.color.color_e2373d));
    }
}

package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

/**
 * A label of a tag flow (FlowLayout): one line of small text, padded inside its background.
 */
public class LabelTextView extends TextView {

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontal = UIUtils.dip2px(10);
        int vertical = UIUtils.dip2px(4);
        setPadding(horizontal, vertical, horizontal, vertical);
    }
}

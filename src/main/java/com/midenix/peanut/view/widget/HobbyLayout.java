package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.midenix.peanut.R;

/**
 * Rows of hobby labels; labelResIds are the label backgrounds, one colour each.
 */
public class HobbyLayout extends LinearLayout {

    public static final int[] labelResIds = {R.drawable.shape_label_0, R.drawable.shape_label_1, R.drawable.shape_label_2,
            R.drawable.shape_label_3, R.drawable.shape_label_4};

    public HobbyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A flow of labels (tags, options): the labels run left to right and wrap onto new lines.
 */
public class LabelFlowLayout extends FlowLayout {

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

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

    /**
     * Adds a label of text in textSize sp; a textColor or background of 0 keeps the labels' own,
     * and the padding is inside the label, in pixels.
     */
    public void addLabel(String text, int textSize, int textColor, int background, int horizontalPadding, int verticalPadding) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(textSize);
        label.setTextColor(textColor != 0 ? textColor : 0xFF3F4852);
        label.setBackgroundResource(background != 0 ? background : R.drawable.retange_grey_eef2f5);
        label.setPadding(horizontalPadding, verticalPadding / 2, horizontalPadding, verticalPadding / 2);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = UIUtils.dip2px(8);
        params.bottomMargin = UIUtils.dip2px(8);
        addView(label, params);
    }
}

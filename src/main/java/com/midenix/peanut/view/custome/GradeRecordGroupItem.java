package com.midenix.peanut.view.custome;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The header row of a group of ratings: its title on the left, a count on the right and an arrow
 * that points up while the group is open.
 */
public class GradeRecordGroupItem extends LinearLayout {

    private final TextView leftTv;
    private final TextView rightTv;
    private final ImageView dropDownIcon;

    public GradeRecordGroupItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = UIUtils.dip2px(12);
        setPadding(padding, padding, padding, padding);
        leftTv = new TextView(context);
        leftTv.setTextColor(0xFF3F4852);
        addView(leftTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTv = new TextView(context);
        rightTv.setTextColor(0xFF80898F);
        addView(rightTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dropDownIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(UIUtils.dip2px(16), UIUtils.dip2px(16));
        iconParams.leftMargin = UIUtils.dip2px(8);
        addView(dropDownIcon, iconParams);
    }

    public void setLeftTvTxt(String text) {
        leftTv.setText(text);
    }

    public void setRightTvTxt(String text) {
        rightTv.setText(text);
    }

    /** Points the arrow up for an open group, down for a closed one. */
    public void setDropDownIcon(boolean expanded) {
        dropDownIcon.setBackgroundResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
    }
}

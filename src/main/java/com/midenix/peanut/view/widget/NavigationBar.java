package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The title bar of a screen: a back button on the left (id navi_left_btn), a title in the
 * middle and, once a screen listens to it, a save button on the right (id navi_right_btn).
 */
public class NavigationBar extends RelativeLayout {

    private final TextView leftButton;
    private final TextView centerTitle;
    private final TextView rightButton;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(UIUtils.dip2px(48));
        leftButton = new TextView(context);
        leftButton.setId(R.id.navi_left_btn);
        leftButton.setText("返回");
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, leftParams);
        centerTitle = new TextView(context);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        titleParams.addRule(CENTER_IN_PARENT);
        addView(centerTitle, titleParams);
        rightButton = new TextView(context);
        rightButton.setId(R.id.navi_right_btn);
        rightButton.setText("保存");
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
    }

    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        centerTitle.setText(title);
    }

    public void setmCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public TextView getmCenterTitle() {
        return centerTitle;
    }

    public void setRightBtnVisiable(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /** Shows or hides the back button. */
    public void setLeftArrowVis(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /** Shows or hides the left (back) side of the bar. */
    public void setLeftLayoutVisiable(int visibility) {
        leftButton.setVisibility(visibility);
    }
}

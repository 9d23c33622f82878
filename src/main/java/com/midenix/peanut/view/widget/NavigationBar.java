package com.midenix.peanut.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.NavLeftBtnOnClickListener;

/**
 * The title bar of a screen: a back button on the left (id navi_left_btn) and a title in the
 * middle. A layout may give it a title beside the back button (navTitle) and a button on the right
 * (navRightText, id navi_right_btn), which shows when it has a text or once a screen listens to it
 * (a save button by default).
 */
public class NavigationBar extends RelativeLayout {

    private final TextView leftButton;
    private final TextView centerTitle;
    private final TextView title;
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
        title = new TextView(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(16);
        LayoutParams leftTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        leftTitleParams.addRule(RIGHT_OF, R.id.navi_left_btn);
        addView(title, leftTitleParams);
        rightButton = new TextView(context);
        rightButton.setId(R.id.navi_right_btn);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        title.setText(a.getString(R.styleable.NavigationBar_navTitle));
        String rightText = a.getString(R.styleable.NavigationBar_navRightText);
        leftButton.setVisibility(a.getBoolean(R.styleable.NavigationBar_navBack, true) ? VISIBLE : GONE);
        a.recycle();
        rightButton.setText(rightText != null ? rightText : "保存");
        rightButton.setVisibility(rightText != null ? VISIBLE : GONE);
    }

    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /** Has the left (back) button call the listener. */
    public void setLeftBtnOnClickListener(final NavLeftBtnOnClickListener listener) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setmCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public TextView getmCenterTitle() {
        return centerTitle;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightBtnVisiable(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /** Shows or hides the back button. */
    public void setLeftArrowVis(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /** Shows or hides the back arrow. */
    public void setLeftArrowVisiable(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the left (back) side of the bar. */
    public void setLeftLayoutVisiable(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /** Whether the right button takes taps; one that takes none is shown dimmed. */
    public void setRightBtnClickable(boolean clickable) {
        rightButton.setClickable(clickable);
        rightButton.setEnabled(clickable);
    }

    public void setRightBtnBackgroun(int resId) {
        rightButton.setBackgroundResource(resId);
    }

    public void setMcenterTitleVisiable(boolean visible) {
        centerTitle.setVisibility(visible ? VISIBLE : GONE);
    }
}

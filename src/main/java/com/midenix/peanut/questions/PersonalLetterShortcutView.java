package com.midenix.peanut.questions;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The letter shortcuts: a bar of red packet, add a question, the week's questions and more, with
 * a bubble of the count its screen waits on (show type 3, a woman's date home: the date invitations
 * waiting, QuestionUtil.Date_Count).
 */
public class PersonalLetterShortcutView extends LinearLayout {

    /** Hears which shortcut was tapped. */
    public interface OnClickDateShortcutListener {
        void onClickRedPaper();

        void onClickMore();

        void onClickAddQn();

        void onClickWeekDay();
    }

    private static final String[] ITEMS = {"红包", "加问题", "每周问答", "更多"};
    private static final int[] IDS = {R.id.shortcut_red_paper, R.id.shortcut_add_qn, R.id.shortcut_week_day, R.id.shortcut_more};

    private OnClickDateShortcutListener mListener;
    private int showType;
    private final TextView bubble;

    public PersonalLetterShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < ITEMS.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setId(IDS[i]);
            item.setText(ITEMS[i]);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LayoutParams(0, UIUtils.dip2px(44), 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            addView(item);
        }
        bubble = new TextView(context);
        bubble.setId(R.id.shortcut_bubble);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundResource(R.drawable.shortcut_bubble);
        bubble.setGravity(Gravity.CENTER);
        bubble.setVisibility(GONE);
        addView(bubble, new LayoutParams(UIUtils.dip2px(20), UIUtils.dip2px(20)));
    }

    private void onItemClick(int index) {
        if (mListener == null) {
            return;
        }
        switch (index) {
            case 0:
                mListener.onClickRedPaper();
                break;
            case 1:
                mListener.onClickAddQn();
                break;
            case 2:
                mListener.onClickWeekDay();
                break;
            default:
                mListener.onClickMore();
                break;
        }
    }

    public void setmListener(OnClickDateShortcutListener listener) {
        this.mListener = listener;
    }

    /** Which screen shows the bar; 3 is a woman's date home. */
    public void setShowType(int showType) {
        this.showType = showType;
        statisticsBubbleData();
    }

    /** Counts again what the bubble shows, and hides it when there is nothing. */
    public void statisticsBubbleData() {
        int count = showType == 3 ? QuestionUtil.Date_Count : 0;
        bubble.setText(String.valueOf(count));
        bubble.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}

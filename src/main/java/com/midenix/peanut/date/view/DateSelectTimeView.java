package com.midenix.peanut.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

/**
 * The times of a date to choose from. The listener hears the name of a tapped choice, which is then marked; setSelect(0)
 * clears the mark, 1 and on mark that choice.
 */
public class DateSelectTimeView extends LinearLayout {

    /** Hears the name of the chosen item. */
    public interface OnItemCheckedListener {
        void onCheck(String name);
    }

    static final String[] ITEMS = {"今天", "明天", "本周末", "下周", "随时"};
    private OnItemCheckedListener listener;

    public DateSelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < ITEMS.length; i++) {
            final int number = i + 1;
            TextView item = new TextView(context);
            item.setText(ITEMS[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0);
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(44)));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(number);
                    if (listener != null) {
                        listener.onCheck(ITEMS[number - 1]);
                    }
                }
            });
            addView(item);
        }
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /** Marks the choice with that number (from 1), or none for 0. */
    public void setSelect(int number) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i + 1 == number);
            getChildAt(i).setBackgroundColor(i + 1 == number ? 0xFFFFE0E0 : 0x00000000);
        }
    }
}

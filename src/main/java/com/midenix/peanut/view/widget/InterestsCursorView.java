package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

/**
 * The greeting under a row of interests: a cursor that points at the interest chosen, and moves
 * with the row as it scrolls, over the greeting's text.
 */
public class InterestsCursorView extends LinearLayout {

    private final View cursor;
    private final TextView textView;

    public InterestsCursorView(Context context) {
        this(context, null);
    }

    public InterestsCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cursor = new View(context);
        cursor.setBackgroundColor(0xFFF75555);
        addView(cursor, new LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(4)));
        textView = new TextView(context);
        textView.setTextColor(0xFF3F4852);
        textView.setTextSize(15);
        int padding = UIUtils.dip2px(12);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Points the cursor at the middle of the item, a view of the row above. */
    public void clickItem(View item) {
        cursor.setTranslationX(item.getLeft() + item.getWidth() / 2f - cursor.getWidth() / 2f);
    }

    /** The row scrolled by dx pixels: the cursor follows the item it points at. */
    public void onScroll(int dx) {
        cursor.setTranslationX(cursor.getTranslationX() - dx);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }
}

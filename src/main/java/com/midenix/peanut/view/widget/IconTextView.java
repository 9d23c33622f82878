package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * A text that can start with the mark of a topic shown as a picture topic (showType 1):
 * setTextWithIcon puts the mark before the text, setText shows the text alone.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithIcon(String text) {
        SpannableString span = new SpannableString("  " + (text == null ? "" : text));
        Drawable icon = getResources().getDrawable(R.drawable.topic_title_icon);
        int size = (int) getTextSize();
        icon.setBounds(0, 0, size, size);
        span.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}

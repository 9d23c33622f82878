package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * The follow button of a space. The button's tag holds whether the user is followed, as a Boolean,
 * so its click can tell a follow from an unfollow; it starts as not followed.
 */
public class AttentionLayout extends LinearLayout {

    private final TextView attention;

    public AttentionLayout(Context context) {
        this(context, null);
    }

    public AttentionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_attention, this);
        attention = (TextView) findViewById(R.id.attention);
        refresh(false);
    }

    public View getAttention() {
        return attention;
    }

    /**
     * Shows the followed state and keeps it in the button's tag.
     */
    public void refresh(boolean isFollow) {
        attention.setTag(isFollow);
        attention.setSelected(isFollow);
        attention.setText(isFollow ? "已关注" : "+ 关注");
    }
}

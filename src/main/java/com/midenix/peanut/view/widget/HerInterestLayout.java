/*
 * Builds the user's topic section in code. The constructor adds a padded title and a FlowLayout
 * under it. bindDatas fills that FlowLayout with one grey-backed tag per topic, each name prefixed
 * with '#', replacing any tags from an earlier call.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.view.custome.FlowLayout;

import java.util.List;

/**
 * The topics a user likes, on the info tab of a space: a title over a tag of each topic.
 */
public class HerInterestLayout extends LinearLayout {

    private final FlowLayout topicsView;

    public HerInterestLayout(Context context) {
        this(context, null);
    }

    public HerInterestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Gives 16dp at the sides and 8dp above and below.
        int padding = UIUtils.dip2px(16);
        setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(context);
        title.setText("Ta喜欢的话题");
        title.setTextColor(UIUtils.getColor(R.color.color_3f4852));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(title);
        topicsView = new FlowLayout(context);
        addView(topicsView);
    }

    public void bindDatas(List<Topic> topics) {
        // Removes earlier tags so each call shows only the given list; an empty list leaves just
        // the title.
        topicsView.removeAllViews();
        for (Topic topic : topics) {
            TextView tag = new TextView(getContext());
            tag.setText("#" + topic.getName());
            tag.setTextColor(UIUtils.getColor(R.color.color_52555c));
            tag.setBackgroundResource(R.drawable.retange_grey_e6ecf2);
            // Sets 8dp of padding across and 4dp down inside each tag.
            int padding = UIUtils.dip2px(8);
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts 4dp above and below each tag and 8dp after it, so neighbouring tags are 8dp
            // apart.
            params.setMargins(0, padding / 2, padding, padding / 2);
            topicsView.addView(tag, params);
        }
    }
}

/*
 * Builds one TextView per interest for a FlowLayout, with fixed size, padding and margins, and
 * colours taken from the LabelInfo when one is given. A new view is made for every call; no view
 * is reused. The shown list can be replaced with setTagDatas.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.LabelInfo;
import com.midenix.peanut.view.custome.FlowLayout;

import java.util.List;

/**
 * Interest tags. With a LabelInfo every tag takes its colour and background; without one they are
 * white on red. The tag of type 99 stands for the interests left out and shows an ellipsis.
 */
public class InterestTagAdapter extends TagAdapter<Interest> {

    private final Context context;
    private final LabelInfo labelInfo;

    public InterestTagAdapter(Context context, LabelInfo labelInfo, List<Interest> interests) {
        super(interests);
        this.context = context;
        this.labelInfo = labelInfo;
    }

    /**
     * Shows these interests instead; notifyDataChanged shows them.
     */
    public void setTagDatas(List<Interest> interests) {
        // Replaces the list the base class holds; nothing is redrawn until notifyDataChanged runs.
        tagDatas = interests;
    }

    @Override
    public View getView(FlowLayout parent, int position, Interest interest) {
        TextView tag = new TextView(context);
        // The size is in dp, so it does not follow the user's font size setting.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(4), UIUtils.dip2px(10), UIUtils.dip2px(4));
        if (labelInfo != null) {
            tag.setTextColor(labelInfo.getLabelColor());
            tag.setBackgroundResource(labelInfo.getLabelResId());
        } else {
            tag.setTextColor(UIUtils.getColor(R.color.white));
            tag.setBackgroundResource(R.drawable.retange_red_ec4d38);
        }
        tag.setText(interest.getType() == 99 ? "···" : interest.getName());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right margin of 8 dp and 4 dp above and below keep the tags apart in the flow.
        params.setMargins(0, UIUtils.dip2px(4), UIUtils.dip2px(8), UIUtils.dip2px(4));
        tag.setLayoutParams(params);
        return tag;
    }
}

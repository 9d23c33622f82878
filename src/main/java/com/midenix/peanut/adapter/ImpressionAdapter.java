/*
 * Shows each Subtitle name as a text row built entirely in code, with a two-state background
 * selector; data arrives through setData, which also refreshes the list.
 */
package com.midenix.peanut.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Subtitle;
import com.midenix.peanut.util.DrawableUtils;

import java.util.List;

public class ImpressionAdapter extends BaseAdapter {
    List<Subtitle> subtitles;

    @Override
    public int getCount() {
        // Reports zero until setData has received a non-empty list.
        return subtitles == null ? 0 : subtitles.size();
    }

    @Override
    public Object getItem(int i) {
        return subtitles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every call builds a new TextView from the application context instead of reusing the
        // recycled view.
        TextView textView = new TextView(UIUtils.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(UIUtils.getColor(R.color.color_52555c));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setMinWidth(UIUtils.dip2px(200));
        textView.setPadding(UIUtils.dip2px(8), 0, UIUtils.dip2px(8), 0);

        // AbsListView.LayoutParams are used because the row sits directly in an adapter view;
        // height is fixed at 30dp and width wraps the text, but never below 200dp.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(30));
        textView.setLayoutParams(params);

        Drawable drawable = DrawableUtils.createSelector(DrawableUtils.createDrawable(0, UIUtils.getColor(R.color.color_e6ecf2), 3, UIUtils.dip2px(80), 0),
                DrawableUtils.createDrawable(0, UIUtils.getColor(R.color.color_80898f), 3, UIUtils.dip2px(80), 0));
        textView.setBackgroundDrawable(drawable);

        // The two leading spaces push the name further in, beyond the 8dp side padding.
        textView.setText("  " + subtitles.get(i).getName());
        return textView;
    }

    public void setData(List<Subtitle> subtitles) {
        // A null or empty list is ignored, so the previous rows stay on screen.
        if (!CollectionUtils.isEmpty(subtitles)) {
            this.subtitles = subtitles;
            notifyDataSetChanged();
        }
    }
}

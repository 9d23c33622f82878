/*
 * Tag adapter for a FlowLayout. getView builds a new LabelTextView for each string, with white
 * text on the grey drawable, and passes the string through as the label text.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.view.custome.FlowLayout;
import com.midenix.peanut.view.custome.LabelTextView;

import java.util.List;

/**
 * 默认标签Adapter
 *
 */
public class DefaultTagAdapter extends TagAdapter<String> {

    private Context context;

    public DefaultTagAdapter(Context context, List<String> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A new view is created on every call and no view is reused.
        LabelTextView tv = new LabelTextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.retange_grey_eef2f5));
        tv.setText(s);
        return tv;
    }
}

/*
 * Shows visitor avatars as round 32dp ImageViews built in code, followed by a final "more" icon.
 * getCount stores the row count in itemCount, and getView reads it to find the last cell. getView
 * therefore relies on getCount having run first, as the adapter view does.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.VisitorMsgView;

import java.util.ArrayList;
import java.util.List;

public class VistorAdapter extends BaseAdapter {

    private List<VisitorMsgView> visitors;
    /**
     * Remains 0 while no data has been set.
     */
    int itemCount = 0;
    /**
     * The list is stored as given, without copying, and no change notification is sent here.
     */
    public void setData(ArrayList<VisitorMsgView> query) {
        visitors = query;
    }

    @Override
    public int getCount() {
        if (visitors != null) {
            // at most 6 visitors plus a trailing "more" item
            itemCount = Math.min(visitors.size(), 6) + 1;
        }
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView = new ImageView(UIUtils.getContext());
        // 32dp is converted to pixels for the screen density and used for both width and height.
        int width = UIUtils.dip2px(32);
        AbsListView.LayoutParams para = new AbsListView.LayoutParams(width, width);
        imageView.setLayoutParams(para);
        if (position == itemCount - 1) {
            imageView.setImageResource(R.drawable.fens_more);
        } else {
            ImageLoader.loadCircle(imageView, visitors.get(position).getUserIcon());
        }
        return imageView;
    }
}

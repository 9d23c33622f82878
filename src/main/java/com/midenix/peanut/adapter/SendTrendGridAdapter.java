/*
 * Draws the grid straight from the shared Constants.mSelectedImage list, reading it on every call,
 * so the grid follows that list once the adapter is told to refresh. Positions inside the list
 * load their picture path. The one extra position, present only when canAdd is true and the list
 * is below MAX, shows send_trend_add.
 */
package com.midenix.peanut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

/**
 * The pictures picked for a trend (Constants.mSelectedImage); when it may add, a cell to add more
 * follows them while there are fewer than 9.
 */
public class SendTrendGridAdapter extends BaseAdapter {

    private static final int MAX = 9;
    /**
     * False drops the add cell even below MAX.
     */
    private final boolean canAdd;

    /** A grid with the cell that adds pictures. */
    public SendTrendGridAdapter() {
        this(true);
    }

    public SendTrendGridAdapter(boolean canAdd) {
        this.canAdd = canAdd;
    }

    @Override
    public int getCount() {
        int size = Constants.mSelectedImage.size();
        // E.g. 3 pictures with canAdd give 4 cells, position 3 being the add cell; 9 pictures give
        // 9 cells.
        return canAdd && size < MAX ? size + 1 : size;
    }

    @Override
    public String getItem(int position) {
        return position < Constants.mSelectedImage.size() ? Constants.mSelectedImage.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated from the UIUtils context rather than the parent's.
            convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_send_trend_pic, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.send_trend_pic);
        String path = getItem(position);
        // A null path can only be the add cell, because getItem returns null just past the list.
        if (path != null) {
            ImageLoader.load(picture, path);
        } else {
            picture.setImageResource(R.drawable.send_trend_add);
        }
        return convertView;
    }
}

package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import java.io.File;

/**
 * The pictures chosen for a post (Constants.mSelectedImage, file paths), then, while fewer than
 * nine are chosen and adding is on, a cell to add more.
 */
public class SendTrendGridAdapter extends BaseAdapter {

    private static final int MAX_PICTURES = 9;
    private final boolean canAdd;

    public SendTrendGridAdapter() {
        this(true);
    }

    public SendTrendGridAdapter(boolean canAdd) {
        this.canAdd = canAdd;
    }

    @Override
    public int getCount() {
        int chosen = Constants.mSelectedImage.size();
        return canAdd && chosen < MAX_PICTURES ? chosen + 1 : chosen;
    }

    @Override
    public Object getItem(int position) {
        return position < Constants.mSelectedImage.size() ? Constants.mSelectedImage.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView
                : (ImageView) UIUtils.inflate(R.layout.item_send_trend_pic, parent);
        if (position < Constants.mSelectedImage.size()) {
            PicassoUtil.loadRoundCornerImg(new File(Constants.mSelectedImage.get(position)), cell, UIUtils.dip2px(80),
                    UIUtils.dip2px(80), R.drawable.default_pic, R.drawable.default_pic);
        } else {
            cell.setImageResource(R.drawable.ic_publish_add);
        }
        return cell;
    }
}

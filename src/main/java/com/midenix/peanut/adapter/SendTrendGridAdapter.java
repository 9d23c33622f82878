package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import java.io.File;

/**
 * The pictures picked for a note, read from Constants.mSelectedImage each time the grid draws;
 * while fewer than 9 are picked and withAdd is set, a last cell adds more.
 */
public class SendTrendGridAdapter extends BaseAdapter {

    private final boolean withAdd;

    public SendTrendGridAdapter(boolean withAdd) {
        this.withAdd = withAdd;
    }

    @Override
    public int getCount() {
        int count = Constants.mSelectedImage.size();
        return withAdd && count < 9 ? count + 1 : count;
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
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        int size = UIUtils.dip2px(80);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < Constants.mSelectedImage.size()) {
            PicassoUtil.loadImgFromFile(new File(Constants.mSelectedImage.get(position)), image, size, size,
                    R.drawable.default_icon, R.drawable.default_icon);
        } else {
            image.setImageResource(R.drawable.send_trend_add_pic);
        }
        return image;
    }
}

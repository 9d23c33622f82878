/*
 * Shows up to MAX local pictures in a grid, plus one add cell after them while there are fewer
 * than MAX. Positions below the list size are pictures. The position equal to the size is the add
 * cell, for which getItem returns null.
 */
package com.midenix.peanut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;

import java.util.List;

/**
 * The pictures of a post in a grid; below 9 pictures an add cell follows the last one.
 */
public class SendMultiMediaPhotoAdapter extends BaseAdapter {

    static final int MAX = 9;

    private final List<LocalFile> files;

    public SendMultiMediaPhotoAdapter(List<LocalFile> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        // E.g. 0 files give 1 cell, 8 give 9, and 9 give 9 with no add cell.
        return files.size() < MAX ? files.size() + 1 : files.size();
    }

    @Override
    public LocalFile getItem(int position) {
        // Null marks the add cell, so callers can test for it.
        return position < files.size() ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_photo, parent, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.send_photo);
        // The same test as getItem decides between picture and add image, so a recycled view
        // always gets one of the two.
        if (position < files.size()) {
            ImageLoader.load(image, files.get(position).getRealPath(), R.drawable.img_loading);
        } else {
            image.setImageResource(R.drawable.publish_btn_add);
        }
        return view;
    }
}

/*
 * Backs a list of local picture folders: names fixes the order and number of rows, and each name
 * is looked up in folders for its pictures. A row shows the name, the number of pictures and the
 * first picture as its cover.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;

import java.util.List;
import java.util.Map;

/**
 * The picture folders, in the order of names: each with its first picture, its name and how many
 * pictures it holds.
 */
public class PhotoFolderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Both collections are kept by reference, and every entry of names is expected as a key here.
     */
    private final Map<String, List<LocalFile>> folders;
    private final List<String> names;

    public PhotoFolderAdapter(Context context, Map<String, List<LocalFile>> folders, List<String> names) {
        this.context = context;
        this.folders = folders;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_folder, parent, false);
        }
        List<LocalFile> photos = folders.get(names.get(position));
        ((TextView) view.findViewById(R.id.folder_name)).setText(names.get(position));
        ((TextView) view.findViewById(R.id.folder_count)).setText(photos.size() + "张");
        // An empty folder passes null as the path, so its cover gets only the img_loading
        // drawable.
        ImageLoader.load((ImageView) view.findViewById(R.id.folder_cover),
                photos.isEmpty() ? null : photos.get(0).getRealPath(), R.drawable.img_loading);
        return view;
    }
}

/*
 * Shows a list of local pictures in a RecyclerView, one item_send_photo cell each, loading each
 * file's real path with img_loading as the placeholder drawable. The list is kept by reference, so
 * the caller changes it and then notifies.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;

import java.util.List;

/**
 * The pictures of a post in a row.
 */
public class PhotoRecycleViewApdapter extends RecyclerView.Adapter<PhotoRecycleViewApdapter.Holder> {

    private final List<LocalFile> files;

    public PhotoRecycleViewApdapter(List<LocalFile> files) {
        this.files = files;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView adds the view
        // itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every bind loads again, replacing whatever a recycled cell showed.
        ImageLoader.load(holder.image, files.get(position).getRealPath(), R.drawable.img_loading);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.send_photo);
        }
    }
}

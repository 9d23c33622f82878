/*
 * Binds a topic's pictures, each loaded from its small photo URL into an ImageView that is the
 * cell's root. Clicks go to an AdapterView.OnItemClickListener. The position passed is looked up,
 * when the click happens, from the RecyclerView given at construction.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

import java.util.List;

/**
 * The small pictures of a forum topic in its row's grid; a tap on one goes to the item click
 * listener with its position (the parent is null: the grid is no AdapterView).
 */
public class TopicThemeDetailRecycleViewAdapter extends RecyclerView.Adapter<TopicThemeDetailRecycleViewAdapter.PhotoHolder> {

    /**
     * Used only to turn a clicked cell back into its adapter position.
     */
    private final RecyclerView recyclerView;
    private final List<com.midenix.peanut.model.bean.ImageView> photos;
    private AdapterView.OnItemClickListener listener;

    public TopicThemeDetailRecycleViewAdapter(RecyclerView recyclerView, List<com.midenix.peanut.model.bean.ImageView> photos) {
        this.recyclerView = recyclerView;
        this.photos = photos;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_topic_photo must be an ImageView, since the inflated view is cast to
        // one.
        return new PhotoHolder((ImageView) UIUtils.inflate(R.layout.item_topic_photo, parent));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        String url = photos.get(position).getSmallPhotoUrl();
        // Empty URLs are not loaded.
        if (!StringUtil.isEmpty(url)) {
            PicassoUtil.loadSourceImg(url, holder.image);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Asked at click time rather than taken from the bind, so it stays right after
                    // rows move; RecyclerView returns NO_POSITION (-1) for a view it no longer
                    // holds.
                    int position = recyclerView.getChildAdapterPosition(holder.itemView);
                    // The position is passed both as position and as id, and the parent as null.
                    listener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}

/*
 * Feeds a RecyclerView with a list of twenty SampleModel items taken from
 * DemoApp.getSampleData(20) when the adapter is built. Each row inflates item_type2_list_item and
 * keeps its ImageView in the holder. Binding loads the item's image URL through PicassoUtil and
 * stores the item as the row's tag.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.SampleModel;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;

public class TopicRecycleViewAdapter extends RecyclerView.Adapter<TopicRecycleViewAdapter.ViewHolder> {
    /**
     * Filled once at construction and not changed here, so getItemCount stays fixed for the
     * adapter's life.
     */
    private final ArrayList<SampleModel> samples = DemoApp.getSampleData(20);

    public TopicRecycleViewAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_type2_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SampleModel item = samples.get(position);
        // An empty URL skips loading and clears the image a recycled holder may still show.
        if (!StringUtil.isEmpty(item.getImageUrl())) {
            PicassoUtil.loadSourceImg(item.getImageUrl(), holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // With the item as the tag, code that holds only the row view can read back the bound
        // SampleModel.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            // Looked up once per holder, so binding does not repeat findViewById.
            imageView = (ImageView) v.findViewById(R.id.item_type2_list_item_iv);
        }
    }
}

/*
 * Shows topics as title-and-image rows and skips the first four topics in the list: row n shows
 * topic n+4, and the count is the list size minus four. Clicks and long clicks go to one optional
 * listener. That listener must be set before rows are bound, and it receives the row's layout
 * position rather than the topic's index.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Topic;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<FindViewHolder> {


    /**
     * Assumes at least four entries; only the entries after the fourth are shown.
     */
    protected List<Topic> topics;

    private Context context;
    private LayoutInflater inflater;

    public void setOnItemClickListener(FindAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private FindAdapter.OnItemClickListener onItemClickListener;

    public FindAdapter(Context context, List<Topic> topics) {
        this.context = context;
        this.topics = topics;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_find, parent, false);
        return new FindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FindViewHolder holder, final int position) {

        // Example: with 10 topics getItemCount gives 6; row 0 binds topic 4 and row 5 binds topic
        // 9.
        holder.title.setText(topics.get(position+4).getName());
        ImageLoader.load(holder.image,topics.get(position+4).getImgUrl(), R.drawable.img_loading, R.drawable.img_loading);

        setUpitemEvent(holder);

    }

    /**
     * Listeners are attached only if onItemClickListener is already set at bind time; rows bound
     * earlier get no listener.
     */
    protected void setUpitemEvent(final FindViewHolder holder) {

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the reported position reflects the current layout; add
                    // 4 to get the topic index.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the ordinary click
                    // listener also runs when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Matches the offset of four used in onBindViewHolder.
        return topics.size()-4;
    }


    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }
}

package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * A cell of the discover grid: a topic's cover and name.
 */
public class FindViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ImageView image;

    public FindViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}

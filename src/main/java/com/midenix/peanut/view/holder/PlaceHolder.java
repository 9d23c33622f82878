package com.midenix.peanut.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An empty row of a fixed height, which lets a short list scroll as far as a long one.
 */
public class PlaceHolder extends BaseHeaderHolder {

    public PlaceHolder(Context context, int height) {
        super(new View(context));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
    }
}

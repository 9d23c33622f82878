package com.midenix.peanut.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A fixed row that HeaderAndFooterWrapper shows before or after the rows of the adapter it wraps.
 * The wrapper keeps the holder and binds it with the wrapped adapter each time the row is shown.
 */
public class BaseHeaderHolder extends RecyclerView.ViewHolder {

    public BaseHeaderHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called when the row is shown; adapter is the wrapped adapter and position the row's position
     * in the wrapper.
     */
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
    }
}

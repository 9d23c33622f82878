package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a BaseRecyclerViewAdapter: the adapter hands each bind the row's item and its
 * adapter position.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows data in the row at adapter position position.
     */
    public abstract void bindData2View(T data, int position);
}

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
     * in the wrapper. A row that binds nothing itself is handed to the wrapped adapter, which may
     * know it (MySpaceRecyclerAdapter shows its EmptyHolder while it has no rows).
     */
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }
}

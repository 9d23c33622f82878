/*
 * A header holder that connects a PullZoomRecyclerView to a header container. Both must be set
 * through the setters before binding, or onBindViewHolder does nothing. The same container serves
 * as the zoom view and as the header container.
 */
package com.midenix.peanut.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.peanut.view.widget.PullZoomRecyclerView;

public class HerSpaceHeader extends BaseHeaderHolder {

    private PullZoomRecyclerView recyclerView;
    private ViewGroup headerContainer;

    public HerSpaceHeader(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (recyclerView != null && headerContainer != null) {
            recyclerView.setZoomView(headerContainer);
            recyclerView.setHeaderContainer(headerContainer);
        }
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void setRecyclerView(PullZoomRecyclerView zoomRecyclerView) {
        this.recyclerView = zoomRecyclerView;
    }
}

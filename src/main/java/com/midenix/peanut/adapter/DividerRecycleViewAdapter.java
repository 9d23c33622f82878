/*
 * Base RecyclerView adapter that holds a list of items and records the grid span count. The
 * constructor reads the span count from the RecyclerView's current layout manager, so the manager
 * has to be set first. getItemCount, removeData and addItem all work on the same list. The two
 * edit methods pair each list change with the matching notify call, so the view animates only that
 * row.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class DividerRecycleViewAdapter<T> extends RecyclerView.Adapter{


    private final String tag=this.getClass().getSimpleName();
    private final int spanCount;
    RecyclerView recyclerView;
    private List<T> datas=null;

    public DividerRecycleViewAdapter(RecyclerView recyclerView,List<T> datas) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager=this.recyclerView.getLayoutManager();
        // Grid and staggered grid managers supply their span count; any other manager, or none,
        // gives 1.
        spanCount=(layoutManager instanceof GridLayoutManager) ? ((GridLayoutManager)layoutManager).getSpanCount()
                : (layoutManager instanceof StaggeredGridLayoutManager) ? ((StaggeredGridLayoutManager)layoutManager).getSpanCount() :1;
        this.datas=datas;


    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas!=null ? datas.size():0;
    }

    /**
     * The list must be non-null and allow removal, and the position must be a valid index; the
     * list enforces this before notifyItemRemoved runs.
     */
    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position may equal the list size, which appends the item.
     */
    public void addItem(int position, T o) {
        datas.add(position,o);
        notifyItemInserted(position);
    }
}

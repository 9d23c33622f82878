/*
 * Puts header holders before the inner adapter's rows and footer holders after them, mapping each
 * wrapper position to a header, an inner position or a footer. Headers get view types from 100000
 * and footers from 200000, so onCreateViewHolder can hand back the very holder that was added
 * instead of building one. Other view types, and the binding of inner rows, pass to the inner
 * adapter with the header count taken off the position. Holders must be added before the list lays
 * out; the wrapper does not notify on its own.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.midenix.peanut.view.holder.BaseHeaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed header rows, then the rows of the wrapped adapter, then fixed footer rows. Each
 * header and footer is one holder that is shown as it is, at the full width of a grid. The wrapped
 * adapter's owner notifies the wrapper when the rows change.
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final T innerAdapter;
    private final List<BaseHeaderHolder> headers = new ArrayList<BaseHeaderHolder>();
    private final List<BaseHeaderHolder> footers = new ArrayList<BaseHeaderHolder>();

    public HeaderAndFooterWrapper(T innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    /**
     * The same holder object is returned from every onCreateViewHolder for its type, so it is
     * marked not recyclable to keep RecyclerView from pooling it and binding it as another row.
     */
    public void addHeaderHolder(BaseHeaderHolder holder) {
        holder.setIsRecyclable(false);
        headers.add(holder);
    }

    public void addFooterHolder(BaseHeaderHolder holder) {
        holder.setIsRecyclable(false);
        footers.add(holder);
    }

    private int innerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two headers, five inner rows and one footer: positions 0 and 1 give 100000
        // and 100001; positions 2 to 6 map to inner rows 0 to 4; position 7 gives inner 5, and
        // 200000 + 5 - 5 = 200000.
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - headers.size();
        // The inner adapter's own view types must stay out of the header and footer ranges, or
        // onCreateViewHolder would take them for fixed rows.
        if (inner < innerCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - innerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHeaderHolder fixed = null;
        // Footers are checked first because their range starts above the header range.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footers.size()) {
            fixed = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headers.size()) {
            fixed = headers.get(viewType - TYPE_HEADER);
        }
        if (fixed != null) {
            // A view can have only one parent, so the holder's view is taken out of any group it
            // is still in before the list adds it again.
            if (fixed.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.itemView.getParent()).removeView(fixed.itemView);
            }
            RecyclerView.LayoutManager manager = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
            // On a staggered grid the fixed row is made full span, keeping any width and height it
            // already had.
            if (manager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams params = fixed.itemView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams fullSpan = params != null
                        ? new StaggeredGridLayoutManager.LayoutParams(params)
                        : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fullSpan.setFullSpan(true);
                fixed.itemView.setLayoutParams(fullSpan);
            }
            return fixed;
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed holders bind themselves and get the wrapper position, not an inner one.
        if (holder instanceof BaseHeaderHolder && (headers.contains(holder) || footers.contains(holder))) {
            ((BaseHeaderHolder) holder).onBindViewHolder(innerAdapter, holder, position);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // On a grid, rows before and after the inner ones take every span, and inner rows keep the
        // span the earlier lookup gave, or 1 when there was none.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < headers.size() || position >= headers.size() + innerCount()) {
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }
}

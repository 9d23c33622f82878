package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, with an optional header row before the items and a load-more
 * row after them. The load-more row is shown once the list has items and hasMore() is true;
 * binding it runs onLoadMore() on a background thread, appends the page on the main thread and
 * takes the next state from checkLoadMoreState(). The list passed in is kept, not copied, so
 * loaded pages are added to the caller's list.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final String TAG = getClass().getSimpleName();

    /**
     * View types of the adapter's own rows. Data rows are 0 unless a subclass maps them to other
     * values, which must not be these.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MORE = 2;

    private final RecyclerView recyclerView;
    private List<T> data;
    private BaseViewHolder headerHolder;
    private MoreViewHolder.State moreState = MoreViewHolder.State.HAS_MORE;
    /** List size when the last load decided moreState. */
    private int checkedSize;
    private boolean loading;

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                onItemClicked(v, position + headerCount());
            }
        }
    };

    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!loading && moreState == MoreViewHolder.State.ERROR) {
                loadMore();
                notifyItemChanged(getItemCount() - 1);
            }
        }
    };

    public BaseRecyclerViewAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * Makes the holder of a data row of type viewType.
     */
    protected abstract BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    /**
     * Whether further pages may exist. Asked on the main thread, never while a page is loading.
     */
    protected boolean hasMore() {
        return false;
    }

    /**
     * Fetches the next page. Runs on a background thread, so it may block; null means nothing was
     * loaded.
     */
    protected List<T> onLoadMore() {
        return null;
    }

    /**
     * The state after onLoadMore() returned loaded: NO_MORE for a null or empty page, HAS_MORE
     * otherwise.
     */
    protected MoreViewHolder.State checkLoadMoreState(List<T> loaded) {
        return loaded == null || loaded.isEmpty() ? MoreViewHolder.State.NO_MORE : MoreViewHolder.State.HAS_MORE;
    }

    /**
     * Called when a data row is tapped. position is the row's adapter position, one higher again
     * when a header is set: then the first data row arrives as 2.
     */
    protected void onItemClicked(View view, int position) {
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the list and allows loading more again; the caller notifies the change.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        moreState = MoreViewHolder.State.HAS_MORE;
    }

    /**
     * Puts item into the list at index; the caller notifies the change.
     */
    public void addItem(int index, T item) {
        data.add(index, item);
    }

    /**
     * Shows holder's view as the first row, replacing any earlier header; null removes it.
     */
    public void setHeaderHolder(BaseViewHolder holder) {
        headerHolder = holder;
        notifyDataSetChanged();
    }

    public BaseViewHolder getHeaViewHolder() {
        return headerHolder;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position >= headerCount() + data.size()) {
            return TYPE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderSlot(parent.getContext());
        }
        if (viewType == TYPE_MORE) {
            MoreViewHolder holder = new MoreViewHolder(parent.getContext());
            holder.itemView.setOnClickListener(retryClickListener);
            return holder;
        }
        BaseViewHolder holder = onCreateViewHolder(viewType, parent);
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HeaderSlot) {
            ((HeaderSlot) holder).bindData2View(headerHolder, position);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder.State state = currentMoreState();
            if (state == MoreViewHolder.State.HAS_MORE && !loading) {
                loadMore();
            }
            ((MoreViewHolder) holder).bindData2View(state, position);
        } else {
            holder.bindData2View(data.get(position - headerCount()), position);
        }
    }

    private int headerCount() {
        return headerHolder != null ? 1 : 0;
    }

    private boolean showsMore() {
        if (loading) {
            return true;
        }
        if (data.isEmpty()) {
            return false;
        }
        return currentMoreState() != MoreViewHolder.State.HAS_MORE || hasMore();
    }

    /**
     * NO_MORE holds while the list keeps the size it had then. Rows added from elsewhere, as by
     * callers that load their pages themselves, allow loading again.
     */
    private MoreViewHolder.State currentMoreState() {
        if (moreState == MoreViewHolder.State.NO_MORE && data.size() != checkedSize) {
            return MoreViewHolder.State.HAS_MORE;
        }
        return moreState;
    }

    private void loadMore() {
        loading = true;
        moreState = MoreViewHolder.State.HAS_MORE;
        final List<T> target = data;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                List<T> page = null;
                boolean failed = false;
                try {
                    page = onLoadMore();
                } catch (RuntimeException e) {
                    Log.w("BaseRecyclerViewAdapter", "onLoadMore failed", e);
                    failed = true;
                }
                final List<T> loaded = page;
                final boolean error = failed;
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        finishLoad(target, loaded, error);
                    }
                });
            }
        });
    }

    private void finishLoad(List<T> target, List<T> loaded, boolean failed) {
        loading = false;
        // A page loaded for a list that setData has replaced meanwhile is dropped.
        if (target == data) {
            if (failed) {
                moreState = MoreViewHolder.State.ERROR;
            } else {
                if (loaded != null && !loaded.isEmpty()) {
                    data.addAll(loaded);
                    // Subclasses that filter the list in setData filter the new rows too.
                    setData(data);
                }
                MoreViewHolder.State state = checkLoadMoreState(loaded);
                // An empty page that still claims more would be reloaded at once, again and
                // again; it waits for a tap instead.
                if (state == MoreViewHolder.State.HAS_MORE && (loaded == null || loaded.isEmpty())) {
                    state = MoreViewHolder.State.ERROR;
                }
                moreState = state;
                checkedSize = data.size();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Header row: a frame the header holder's view is moved into, so a replaced header shows
     * without a new view type.
     */
    private static final class HeaderSlot extends BaseViewHolder<BaseViewHolder> {

        HeaderSlot(Context context) {
            super(new FrameLayout(context));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bindData2View(BaseViewHolder header, int position) {
            FrameLayout slot = (FrameLayout) itemView;
            View view = header.itemView;
            if (view.getParent() != slot) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                slot.removeAllViews();
                slot.addView(view);
            }
            header.bindData2View(null, position);
        }
    }
}

package com.flyup.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyup.ui.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a ListView or GridView over a list: each row is the view of a BaseHolder from
 * getHolder(). While hasMore() and more pages may come, a last row asks onLoadMore() for the next
 * page when it is shown; onLoadMoreFinish appends that page. The adapter receives the list's item
 * clicks and passes them on to onItemClickInner without the list's header rows.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;

    private static final int MORE_WAITING = 0;
    private static final int MORE_LOADING = 1;
    private static final int MORE_FAILED = 2;
    private static final int MORE_NONE = 3;

    private final AbsListView absListView;
    private List<T> data;
    private int moreState = MORE_WAITING;
    private View moreView;
    private ProgressBar moreProgress;
    private TextView moreText;

    public DefaultAdapter(AbsListView absListView, List<T> data) {
        this.absListView = absListView;
        this.data = data != null ? data : new ArrayList<T>();
        absListView.setOnItemClickListener(this);
    }

    /**
     * Makes the holder of a new row.
     */
    protected abstract BaseHolder<T> getHolder();

    /**
     * Whether the list may have further pages; when false no load-more row is shown.
     */
    public boolean hasMore() {
        return true;
    }

    /**
     * Requests the next page, whose answer goes to onLoadMoreFinish.
     */
    public void onLoadMore() {
    }

    /**
     * Called with the clicked item's index in getData().
     */
    public void onItemClickInner(int position) {
    }

    /**
     * Ends a load-more: null means it failed (the row then offers a retry), a page shorter than
     * pageSize is the last one.
     */
    public void onLoadMoreFinish(List<T> page, int pageSize) {
        if (page == null) {
            moreState = MORE_FAILED;
        } else {
            data.addAll(page);
            moreState = page.size() < pageSize ? MORE_NONE : MORE_WAITING;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the list and allows loading more again; the caller notifies the change.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        moreState = MORE_WAITING;
    }

    public void removeItem(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_MORE) {
            return getMoreView(parent.getContext());
        }
        BaseHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder<T>) convertView.getTag();
        } else {
            holder = getHolder();
            holder.getRootView().setTag(holder);
        }
        holder.setPosition(position);
        holder.setData(data.get(position));
        return holder.getRootView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (absListView instanceof ListView) {
            position -= ((ListView) absListView).getHeaderViewsCount();
        }
        if (position >= 0 && position < data.size()) {
            onItemClickInner(position);
        } else if (position == data.size() && moreState == MORE_FAILED) {
            moreState = MORE_WAITING;
            notifyDataSetChanged();
        }
    }

    private boolean showsMore() {
        return hasMore() && moreState != MORE_NONE && !data.isEmpty();
    }

    /**
     * The load-more row; shown while waiting, it starts the next page after the current layout.
     */
    private View getMoreView(Context context) {
        if (moreView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            moreProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            moreText = new TextView(context);
            moreText.setPadding(padding, 0, 0, 0);
            row.addView(moreProgress);
            row.addView(moreText);
            moreView = row;
        }
        if (moreState == MORE_FAILED) {
            moreProgress.setVisibility(View.GONE);
            moreText.setText("加载失败，点击重试");
        } else {
            moreProgress.setVisibility(View.VISIBLE);
            moreText.setText("正在加载…");
        }
        if (moreState == MORE_WAITING) {
            moreState = MORE_LOADING;
            absListView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMore();
                }
            });
        }
        return moreView;
    }
}

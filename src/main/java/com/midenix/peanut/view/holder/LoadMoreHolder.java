package com.midenix.peanut.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The last row of a paged list. Shown while more pages may come, it asks the wrapped adapter, when
 * that is a MoreLoader, for the next page; after a failure a tap asks again.
 */
public class LoadMoreHolder extends BaseHeaderHolder {

    /** A page is loading or more may come. */
    public static final int STATE_MORE = 0;
    /** Every page is loaded. */
    public static final int STATE_NO_MORE = 1;
    /** The last page failed to load. */
    public static final int STATE_FAILED = 2;

    /**
     * An adapter that loads its rows page by page.
     */
    public interface MoreLoader {

        /** STATE_MORE, STATE_NO_MORE or STATE_FAILED. */
        int getLoadState();

        /** Starts loading the next page, unless one is loading. */
        void loadMore();
    }

    private final TextView textView;

    public LoadMoreHolder() {
        super(new TextView(UIUtils.getContext()));
        textView = (TextView) itemView;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(UIUtils.getColor(R.color.color_80898f));
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(48)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (!(adapter instanceof MoreLoader)) {
            textView.setText("");
            textView.setOnClickListener(null);
            return;
        }
        final MoreLoader loader = (MoreLoader) adapter;
        switch (loader.getLoadState()) {
            case STATE_NO_MORE:
                textView.setText(adapter.getItemCount() == 0 ? "还没有内容" : "没有更多了");
                textView.setOnClickListener(null);
                break;
            case STATE_FAILED:
                textView.setText("加载失败，点击重试");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setText("加载中...");
                        loader.loadMore();
                    }
                });
                break;
            default:
                textView.setText("加载中...");
                textView.setOnClickListener(null);
                loader.loadMore();
                break;
        }
    }
}

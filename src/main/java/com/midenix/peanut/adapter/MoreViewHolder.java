package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Last row of a BaseRecyclerViewAdapter, built in code: a small spinner with "加载中..." while
 * more may come, "没有更多了" at the end, and "加载失败，点击重试" after a failed load.
 */
public class MoreViewHolder extends BaseViewHolder<MoreViewHolder.State> {

    public enum State {
        /** Another page may come; binding the row loads it. */
        HAS_MORE,
        /** The list is complete. */
        NO_MORE,
        /** The last load failed; a tap on the row retries it. */
        ERROR
    }

    private final ProgressBar progressBar;
    private final TextView textView;

    MoreViewHolder(Context context) {
        this(new LinearLayout(context), new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new TextView(context));
    }

    private MoreViewHolder(LinearLayout row, ProgressBar progressBar, TextView textView) {
        super(row);
        this.progressBar = progressBar;
        this.textView = textView;
        int padding = (int) (12 * row.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        textView.setPadding(padding, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff999999);
        row.addView(progressBar);
        row.addView(textView);
    }

    @Override
    public void bindData2View(State state, int position) {
        progressBar.setVisibility(state == State.HAS_MORE ? View.VISIBLE : View.GONE);
        if (state == State.HAS_MORE) {
            textView.setText("加载中...");
        } else if (state == State.NO_MORE) {
            textView.setText("没有更多了");
        } else {
            textView.setText("加载失败，点击重试");
        }
    }
}

/*
 * A TimerTask that, on each run from the timer's thread, posts a one-pixel smoothScrollBy to the
 * main thread; how often the task is scheduled therefore sets the scroll speed. The constructor
 * also wires up the list. Its adapter repeats the records end to end, and its click listener
 * passes the tapped record's user id and name to RankPresenter.isCanSayHi. When the context is an
 * Activity that is finishing or destroyed, the next run cancels the task instead of scrolling.
 */
package com.midenix.peanut.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.response.GiftRedHistoryResponse.MaleRecord;
import com.midenix.peanut.presenter.RankPresenter;

import java.util.List;
import java.util.TimerTask;

/**
 * Scrolls a list of the men who gave gifts and red packets lately, a pixel each run, round and
 * round. Tapping a man asks the presenter whether he may be greeted. The task stops itself once
 * its screen is gone.
 */
public class TimeTaskScroll extends TimerTask {

    private final Context context;
    private final ListView listView;
    /**
     * Bound to the main looper because the list may only be touched on the UI thread, while run()
     * is called on the timer's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            listView.smoothScrollBy(1, 0);
        }
    };

    public TimeTaskScroll(Context context, ListView listView, final List<MaleRecord> records, final RankPresenter presenter) {
        this.context = context;
        this.listView = listView;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Endless, so the scrolling comes round to the first man again.
                return records.isEmpty() ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public Object getItem(int position) {
                // Positions wrap onto the records by modulo: with 3 records, position 4 shows
                // record 1.
                return records.get(position % records.size());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when one is given and sets its padding and text
                // again.
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                text.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(4), UIUtils.dip2px(10), UIUtils.dip2px(4));
                MaleRecord record = (MaleRecord) getItem(position);
                // Type 1 reads as a gift line; any other type reads as a red-packet line.
                text.setText(record.getNickName() + (record.getType() == 1 ? " 给 " : " 发红包给 ")
                        + record.getToNickName() + (record.getType() == 1 ? " 送了礼物" : ""));
                return text;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same modulo mapping as getItem, so the tap reaches the record shown in that
                // row.
                MaleRecord record = records.get(position % records.size());
                presenter.isCanSayHi(record.getUserId(), record.getNickName());
            }
        });
    }

    @Override
    public void run() {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            // Cancelling keeps the timer from running this task again.
            cancel();
            return;
        }
        // Only the scroll is posted; the timer thread never touches the list.
        handler.post(scroll);
    }
}

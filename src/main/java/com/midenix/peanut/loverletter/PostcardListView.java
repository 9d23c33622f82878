/*
 * Shows a text as fixed-width lines in a ListView, with enough rows to fill its height. After a
 * 200 ms delay, setAdapter(Context, String) divides the size recorded by the last onLayout by a
 * row height and a character width. Both are read as dp integer resources. It cuts the text into
 * that many chunks and pads the rows left over with null, which the adapter shows as blank. If
 * layout has not run by then, both sizes are 0 and no rows are made.
 */
package com.midenix.peanut.loverletter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 明信片的ListView
 */

public class PostcardListView extends ListView {
    /**
     * Size from the last layout pass, 0 until the first onLayout.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;

    public PostcardListView(Context context) {
        this(context, null);
    }

    public PostcardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostcardListView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = r - l;
        viewHeight = b - t;
    }

    public void setAdapter(final Context context, final String words) {
        // Handler() binds to the calling thread's Looper, so run executes on that thread 200 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                // Rows that fit, truncated: a 600 px height with 30 px rows gives 20.
                int number = viewHeight / SystemUtils.dp2px(context,
                        context.getResources().getInteger(R.integer.postcard_layout_value));
                // Characters per row, truncated: a 300 px width with 15 px per character gives 20.
                // If the width is under one character this is 0, and each row within the text
                // becomes an empty string.
                int size = viewWidth / SystemUtils.dp2px(context,
                        context.getResources().getInteger(R.integer.postcard_text_value));
                int initNum = 0;
                // With 20 per row and a 45-character text, the rows are 0–20, 20–40, the short
                // tail 40–45, then null for every later row. An empty text gives only nulls.
                for (int i = 0; i < number; i++) {
                    int finalNum = initNum + size;
                    if (finalNum < words.length()) {
                        list.add(words.substring(initNum, finalNum));
                    } else if (initNum < words.length()) {
                        list.add(words.substring(initNum, words.length()));
                    } else {
                        list.add(null);
                    }
                    initNum = finalNum;
                }
                MyAdapter adapter = new MyAdapter(context, list);
                // Calls ListView's own setAdapter(ListAdapter), not the two-argument overload
                // above.
                setAdapter(adapter);
            }
        }, 200);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    final class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<String> items;

        public MyAdapter(Context context, List<String> list) {
            this.items = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // Inflates and caches the TextView only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = inflater.inflate(R.layout.postcard_text_list, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.postcard_text_list);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Padding rows are null; they are set to an empty string so a recycled row does not
            // keep its old text.
            if (items.get(position) == null) {
                holder.textView.setText("");
            } else {
                holder.textView.setText(items.get(position));
            }
            return convertView;
        }

        public class MyViewHolder {
            TextView textView;
        }
    }
}

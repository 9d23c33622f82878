package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

import java.util.List;

/**
 * The signed-in user's basic data as rows to edit, one for each title of R.array.base_info_titles
 * (nickname, birthday, address, purpose, sign); a tap on a row is passed on with its position.
 */
public class BaseInfoLayout2 extends LinearLayout {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, int position);
    }

    /** One row: its title and the value it shows. */
    public static class ItemHolder {

        private final View view;
        private final TextView contentView;

        ItemHolder(View view, String title) {
            this.view = view;
            ((TextView) view.findViewById(R.id.base_info_title)).setText(title);
            contentView = (TextView) view.findViewById(R.id.base_info_content);
        }

        public View getView() {
            return view;
        }

        public void setContent(String content) {
            contentView.setText(content);
        }
    }

    private OnItemClickListener onItemClickListener;

    public BaseInfoLayout2(Context context) {
        this(context, null);
    }

    public BaseInfoLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Makes the rows anew, showing the values in the order of the titles; rows without a value show none. */
    public void bindItems(List<String> items) {
        removeAllViews();
        String[] titles = getResources().getStringArray(R.array.base_info_titles);
        for (int i = 0; i < titles.length; i++) {
            View row = View.inflate(getContext(), R.layout.item_base_info2, null);
            final ItemHolder holder = new ItemHolder(row, titles[i]);
            holder.setContent(i < items.size() ? items.get(i) : null);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, position);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

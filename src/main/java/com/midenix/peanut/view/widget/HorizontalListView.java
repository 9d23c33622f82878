/*
 * Lays out every item of a ListAdapter side by side in one horizontal LinearLayout inside the
 * scroll view. The row is rebuilt whenever the adapter reports a change. setAdapter moves the
 * observer from the old adapter to the new one and fills the row at once.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways; it follows the adapter's changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    /**
     * Any change the adapter reports rebuilds the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter from rebuilding this row later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void reload() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views are never recycled: each rebuild asks for a fresh view for each position, with
            // null as the view to convert.
            row.addView(adapter.getView(i, null, row));
        }
    }
}

/*
 * Builds label rows as labels are added: each addLabel call inflates a label, appends it to the
 * current row, and starts a new horizontal row once the current one holds LABELS_PER_ROW labels.
 * The title view is added first in the constructor, so it stays above every row even when setTitle
 * is called later.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * A group of labels to filter by, with an optional title above them; the labels stand four to a
 * row. A tap on a label hands its text to the listener.
 */
public class LabelFilterClassification extends LinearLayout {

    private static final int LABELS_PER_ROW = 4;

    public interface LabelFilterListener {
        void onClickLabel(String labelContent);
    }

    private final TextView titleView;
    /**
     * The row that takes new labels; it is null until the first addLabel, and labelsInRow counts
     * the labels in it.
     */
    private LinearLayout row;
    private int labelsInRow;
    private LabelFilterListener listener;

    public LabelFilterClassification(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setLabFilterListener(LabelFilterListener listener) {
        this.listener = listener;
    }

    public void addLabel(final String labelContent) {
        // Example: nine calls make rows of 4, 4 and 1, with a new row starting on the first, fifth
        // and ninth calls.
        if (row == null || labelsInRow == LABELS_PER_ROW) {
            row = new LinearLayout(getContext());
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = UIUtils.dip2px(10);
            addView(row, rowParams);
            labelsInRow = 0;
        }
        TextView label = (TextView) UIUtils.inflate(R.layout.label_filter_grade_label_item);
        label.setText(labelContent);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the text captured when the label was added, not the label view's
                    // current text.
                    listener.onClickLabel(labelContent);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = UIUtils.dip2px(10);
        row.addView(label, params);
        labelsInRow++;
    }
}

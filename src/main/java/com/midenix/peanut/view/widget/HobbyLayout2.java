package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Interest;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's interests, a row for each category of R.array.hobby_categories, each
 * showing its interests as labels in the category's colour; a tap on a row is passed on with its
 * position.
 */
public class HobbyLayout2 extends LinearLayout {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, int position);
    }

    /** How a row shows its labels: the category's name and the labels' background. */
    public static class LabelInfo {

        private final String title;
        private final int backgroundRes;

        LabelInfo(String title, int backgroundRes) {
            this.title = title;
            this.backgroundRes = backgroundRes;
        }
    }

    /** One row: its category and the interests it shows. */
    public static class ItemHolder {

        private final View view;
        private final LinearLayout labelsView;
        private final ArrayList<Interest> labels = new ArrayList<Interest>();

        ItemHolder(View view, LabelInfo info) {
            this.view = view;
            ((TextView) view.findViewById(R.id.hobby_title)).setText(info.title);
            labelsView = (LinearLayout) view.findViewById(R.id.hobby_labels);
        }

        public View getView() {
            return view;
        }

        /** The interests the row shows. */
        public ArrayList<Interest> getLabels() {
            return new ArrayList<Interest>(labels);
        }

        /** Shows these interests in the row instead of those it showed. */
        public void addLabels(LabelInfo info, List<Interest> interests) {
            labels.clear();
            labelsView.removeAllViews();
            for (Interest interest : interests) {
                labels.add(interest);
                TextView label = new TextView(view.getContext());
                label.setText(interest.getName());
                label.setBackgroundResource(info.backgroundRes);
                label.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(2), UIUtils.dip2px(8), UIUtils.dip2px(2));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = UIUtils.dip2px(6);
                labelsView.addView(label, params);
            }
        }
    }

    private final List<ItemHolder> itemHolders = new ArrayList<ItemHolder>();
    private OnItemClickListener onItemClickListener;

    public HobbyLayout2(Context context) {
        this(context, null);
    }

    public HobbyLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The label look of the row at position. */
    public LabelInfo getLabelInfo(int position) {
        String[] titles = getResources().getStringArray(R.array.hobby_categories);
        return new LabelInfo(titles[position], HobbyLayout.labelResIds[position % HobbyLayout.labelResIds.length]);
    }

    public List<ItemHolder> getItemHolders() {
        return itemHolders;
    }

    /** Makes a row for each category, showing the interests of the list at the same position. */
    public void bindItems(List<ArrayList<Interest>> hobbies) {
        removeAllViews();
        itemHolders.clear();
        int count = getResources().getStringArray(R.array.hobby_categories).length;
        for (int i = 0; i < count; i++) {
            LabelInfo info = getLabelInfo(i);
            View row = View.inflate(getContext(), R.layout.item_hobby2, null);
            final ItemHolder holder = new ItemHolder(row, info);
            if (hobbies != null && i < hobbies.size() && hobbies.get(i) != null) {
                holder.addLabels(info, hobbies.get(i));
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, position);
                    }
                }
            });
            itemHolders.add(holder);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

package com.midenix.peanut.pair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.peanut.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile tasks speed pairing needs, a row each: the avatar, the album and the interests. A
 * status of 1 is done, -1 in review; any other leaves the task to do, and its button starts it.
 */
public class BaseConditionLayout extends LinearLayout {

    public interface onItemClickListener {
        void onItemClick(ConditionItemHolder item, int index);
    }

    private final List<ConditionItemHolder> items = new ArrayList<ConditionItemHolder>();
    private onItemClickListener itemClickListener;

    public BaseConditionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseConditionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The tasks' titles, in the order of the statuses. */
    protected String[] getTitles() {
        return new String[]{"上传头像", "上传相册", "完善兴趣爱好"};
    }

    /** Makes a row for each task and shows its status. */
    public void bindStatues(List<Integer> statues) {
        removeAllViews();
        items.clear();
        String[] titles = getTitles();
        for (int i = 0; i < titles.length; i++) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_pair_condition, this, false);
            final ConditionItemHolder holder = new ConditionItemHolder(row);
            holder.setTitle(titles[i]);
            final int index = i;
            holder.getButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder, index);
                    }
                }
            });
            items.add(holder);
            addView(row);
        }
        refresh(statues);
    }

    /** Shows the new statuses in the rows bindStatues made. */
    public void refresh(List<Integer> statues) {
        for (int i = 0; i < items.size() && i < statues.size(); i++) {
            showStatus(items.get(i), i, statues.get(i));
        }
    }

    protected void showStatus(ConditionItemHolder item, int index, int status) {
        if (status == 1) {
            showDone(item, "已完成");
        } else if (status == -1) {
            showDone(item, "审核中");
        } else {
            showToDo(item, index == 2 ? "去完善" : "去上传");
        }
    }

    protected void showDone(ConditionItemHolder item, String text) {
        item.setBtnText(text);
        item.setEnable(false);
        item.setBtnBg(R.drawable.ho_btn1_disabled);
    }

    protected void showToDo(ConditionItemHolder item, String text) {
        item.setBtnText(text);
        item.setEnable(true);
        item.setBtnBg(R.drawable.selector_primary_retange);
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Backs a ListView of notices with the adapter's own list, which callers fill with addAllData and
 * empty with clearList; both refresh the view. Each row shows the notice's send time, formatted by
 * TimeUtil.whatTime, and its content.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices (the notic store), one row each with its time and text.
 */
public class NotiListAdapter extends BaseAdapter {

    /**
     * Must be set through setContext before the list asks for its first row, because new rows are
     * inflated from it.
     */
    private Context context;
    /**
     * Owned by the adapter: addAllData copies the items in, so later changes to the caller's list
     * do not show.
     */
    private final List<MessageView> list = new ArrayList<MessageView>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAllData(List<MessageView> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageView getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change after clearList or additions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both text views are overwritten below, so no old
        // content stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notic_item, parent, false);
        }
        MessageView notic = list.get(position);
        ((TextView) convertView.findViewById(R.id.notic_time)).setText(TimeUtil.whatTime(notic.getSendTime()));
        ((TextView) convertView.findViewById(R.id.notic_content)).setText(notic.getContent());
        return convertView;
    }
}

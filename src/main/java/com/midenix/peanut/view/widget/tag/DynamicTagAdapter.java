/*
 * Keeps a list of topics and builds one tag view per topic for a FlowTagLayout. That layout's
 * reload asks getView for each position in turn and attaches a click handler to each view it gets
 * back.
 */
package com.midenix.peanut.view.widget.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics a post can be tagged with, as tags of a FlowTagLayout showing their names.
 */
public class DynamicTagAdapter extends BaseAdapter {

    private final Context context;
    private final List<DynamicTopic> topics = new ArrayList<DynamicTopic>();

    public DynamicTagAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the topics with these; the caller notifies the change. */
    public void onlyAddAll(List<DynamicTopic> list) {
        // Clearing before adding makes this a replace. Until the caller calls
        // notifyDataSetChanged, the FlowTagLayout observer keeps showing the old tags.
        topics.clear();
        topics.addAll(list);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public DynamicTopic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // FlowTagLayout passes null as convertView, so each call inflates a fresh view. The topic
        // name is wrapped in # on both sides, so a topic named travel shows as #travel#.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dynamic_tag, parent, false);
        tag.setText("#" + topics.get(position).getTopicName() + "#");
        return tag;
    }
}

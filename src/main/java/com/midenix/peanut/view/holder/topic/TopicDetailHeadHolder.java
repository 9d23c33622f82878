/*
 * Shows a topic's heading and lets the user switch the order of its dynamics. initView inflates
 * the layout and makes this holder the click listener of both sort labels; refreshView fills the
 * name and description from the bound DynamicTopic. A tap recolours the labels through initSort
 * and then hands the chosen code to the ISortBuilder, which does the reloading. initSort and
 * setSortVisible touch views made in initView, so they must be called after it.
 */
package com.midenix.peanut.view.holder.topic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicTopic;

/**
 * The head of a topic's page: the topic's name and description, and the choice of the newest
 * (1) or hot (2) dynamics first, which the sort builder carries out.
 */
public class TopicDetailHeadHolder extends BaseHolder<DynamicTopic> implements View.OnClickListener {

    /** Lists the topic's dynamics in the order chosen. */
    public interface ISortBuilder {
        void sortByNewOrHot(int sort);
    }

    /**
     * Called on every sort tap with no null check, so it must be non-null.
     */
    private final ISortBuilder sortBuilder;
    private TextView name;
    private TextView desc;
    private View sortLayout;
    private TextView sortNew;
    private TextView sortHot;

    /**
     * The context is not kept; only the sort builder is stored.
     */
    public TopicDetailHeadHolder(Context context, ISortBuilder sortBuilder) {
        this.sortBuilder = sortBuilder;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_topic_detail_head);
        name = (TextView) view.findViewById(R.id.topic_head_name);
        desc = (TextView) view.findViewById(R.id.topic_head_desc);
        sortLayout = view.findViewById(R.id.ll_topic_sort);
        sortNew = (TextView) view.findViewById(R.id.sort_new);
        sortHot = (TextView) view.findViewById(R.id.sort_hot);
        sortNew.setOnClickListener(this);
        sortHot.setOnClickListener(this);
        return view;
    }

    /** Marks the order shown: 1 newest, 2 hot. */
    public void initSort(int sort) {
        // Any code other than 1 or 2 leaves both labels grey.
        sortNew.setTextColor(sort == 1 ? Color.parseColor("#f6b215") : Color.parseColor("#999999"));
        sortHot.setTextColor(sort == 2 ? Color.parseColor("#f6b215") : Color.parseColor("#999999"));
    }

    public void setSortVisible(boolean visible) {
        sortLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshView() {
        DynamicTopic topic = getData();
        name.setText(topic.getTopicName());
        // Falls back to the topic content when there is no description; if both are null, TextView
        // shows empty text.
        desc.setText(topic.getTopicDesc() != null ? topic.getTopicDesc() : topic.getTopicContent());
    }

    @Override
    public void onClick(View v) {
        // Only the hot label's id maps to 2; any other view, here the newest label, maps to 1. The
        // labels are recoloured before the builder is asked, so the highlight changes at once,
        // whatever the reload does.
        int sort = v.getId() == R.id.sort_hot ? 2 : 1;
        initSort(sort);
        sortBuilder.sortByNewOrHot(sort);
    }
}

/*
 * Builds up to two rows for a user's info tab: a basic info row when a UserView is set and an
 * interests row when the topic list is not empty. Position 0 is the info row only when there is
 * info, so with topics alone the single row is the interests row. The setters only store data; the
 * caller notifies the adapter afterwards.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.holder.HerInfoHolder;
import com.midenix.peanut.view.holder.HerInterestHolder;
import com.midenix.peanut.view.widget.HerBaseInfoLayout;
import com.midenix.peanut.view.widget.HerInterestLayout;

import java.util.List;

/**
 * The rows of a space's info tab: the user's basic data once it has loaded, then the topics the
 * user likes once there are some.
 */
public class HerInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These types only choose which layout to build; each row's view is created in code, not
     * inflated.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_INTEREST = 1;

    private final Context context;
    private UserView userView;
    private List<Topic> topics;

    public HerInfoRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    private boolean hasInfo() {
        return userView != null;
    }

    private boolean hasTopics() {
        return topics != null && !topics.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // With both rows, position 0 is info and 1 is interests; with topics alone, position 0
        // gives TYPE_INTEREST.
        return position == 0 && hasInfo() ? TYPE_INFO : TYPE_INTEREST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INFO) {
            HerBaseInfoLayout layout = new HerBaseInfoLayout(context);
            // The layouts are made in code, so they get list layout params here, spanning the
            // list's width and wrapping their height.
            layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new HerInfoHolder(layout);
        }
        HerInterestLayout layout = new HerInterestLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new HerInterestHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, chooses which data it is bound with.
        if (holder instanceof HerInfoHolder) {
            ((HerInfoHolder) holder).bindItems(userView);
        } else if (holder instanceof HerInterestHolder) {
            ((HerInterestHolder) holder).bindDatas(topics);
        }
    }

    @Override
    public int getItemCount() {
        // Zero, one or two rows; a null or empty topic list adds no row.
        return (hasInfo() ? 1 : 0) + (hasTopics() ? 1 : 0);
    }
}

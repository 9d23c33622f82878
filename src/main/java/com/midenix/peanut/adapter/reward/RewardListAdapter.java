/*
 * Backs a list of a man's reward orders, kept by reference from the constructor. Each row sets the
 * theme from contentUrl, the number of answers against the limit, and the gift image. It also
 * starts the row's countdown from the time left before endTime.
 */
package com.midenix.peanut.adapter.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.reward.ManOrderView;
import com.midenix.peanut.view.widget.countdown.CountdownView;

import java.util.List;

/**
 * A man's rewards: the theme, the gift, how many women answered and the time it still runs
 * (counted to its endTime).
 */
public class RewardListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ManOrderView> list;

    public RewardListAdapter(Context context, List<ManOrderView> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ManOrderView getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_reward_man, parent, false);
        ManOrderView order = list.get(position);
        ((TextView) view.findViewById(R.id.reward_name)).setText(order.contentUrl);
        ((TextView) view.findViewById(R.id.reward_replay_count)).setText("已有" + order.number + "/" + order.countLimit + "人参与");
        ImageLoader.load((ImageView) view.findViewById(R.id.reward_gift2), order.giftImg);
        ((CountdownView) view.findViewById(R.id.txt_timer)).start(order.endTime - System.currentTimeMillis());
        return view;
    }
}

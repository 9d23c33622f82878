/*
 * Fills the head of a woman's reward list from a Weiguan record. initView inflates the layout once
 * and keeps its count text and icon row. refreshView needs those fields, so it runs after
 * initView; it writes the participant count and rebuilds the row with one round 32dp avatar per
 * icon URL.
 */
package com.midenix.peanut.view.holder.reward;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.RewardGrilListResponse;

/**
 * The head of a woman's reward list: how many women answer the rewards running, with the avatars
 * of the latest of them.
 */
public class RewardGirlHeadHolder extends BaseHolder<RewardGrilListResponse.Weiguan> {

    /**
     * Kept only to create the avatar ImageViews in refreshView.
     */
    private final Context context;
    private TextView countText;
    private LinearLayout icons;

    public RewardGirlHeadHolder(Context context) {
        this.context = context;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_reward_girl_head);
        countText = (TextView) view.findViewById(R.id.reward_weiguan_count);
        icons = (LinearLayout) view.findViewById(R.id.reward_weiguan_icons);
        return view;
    }

    @Override
    public void refreshView() {
        countText.setText("已有" + getData().getNumber() + "位小姐姐参与");
        // Drops the avatars of the previous data, so refreshing the same holder twice does not
        // append a second set.
        icons.removeAllViews();
        // The null check runs on every pass, so a null icon list, like an empty one, yields no
        // avatars.
        for (int i = 0; getData().getIcons() != null && i < getData().getIcons().size(); i++) {
            ImageView icon = new ImageView(context);
            // Each avatar is added before its image loads, 32dp square, converted to pixels for
            // the screen density.
            icons.addView(icon, new LinearLayout.LayoutParams(UIUtils.dip2px(32), UIUtils.dip2px(32)));
            ImageLoader.loadCircle(icon, getData().getIcons().get(i));
        }
    }
}

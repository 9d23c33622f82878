/*
 * A RecyclerView holder whose item view is itself a HerInterestLayout. bindDatas forwards a
 * non-null topic list to that layout and ignores null, which leaves whatever was bound before.
 */
package com.midenix.peanut.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.view.widget.HerInterestLayout;

import java.util.List;

public class HerInterestHolder extends RecyclerView.ViewHolder {

    private HerInterestLayout interestLayout;

    public HerInterestHolder(View itemView) {
        super(itemView);
        interestLayout = (HerInterestLayout) itemView;
    }

    public void bindDatas(List<Topic> topics) {
        if (topics != null) {
            interestLayout.bindDatas(topics);
        }
    }
}

/*
 * A RecyclerView holder whose item view is itself a HerBaseInfoLayout. bindItems forwards a
 * non-null UserView to that layout and ignores null, which leaves the earlier content showing.
 */
package com.midenix.peanut.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.widget.HerBaseInfoLayout;

public class HerInfoHolder extends RecyclerView.ViewHolder {

    private HerBaseInfoLayout infoLayout;

    public HerInfoHolder(View itemView) {
        super(itemView);
        infoLayout = (HerBaseInfoLayout) itemView;
    }

    public void bindItems(UserView yourInfo) {
        if (yourInfo != null) {
            infoLayout.bindItems(yourInfo);
        }
    }

}

/*
 * Opens the space screen for the user id of the LikeView the listener was created with.
 */
package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.util.ToolsUtil;

final class LikeItemClickListener implements View.OnClickListener {
    final LikeListAdapter adapter;

    final LikeView likeView;

    LikeItemClickListener(LikeListAdapter adapter, LikeView likeView) {
        this.adapter = adapter;
        this.likeView = likeView;
    }

    @Override
    public final void onClick(View v) {
        ToolsUtil.startSpaceActivity(this.likeView.getUserId());
    }
}

/*
 * Builds a horizontal row in code, with no layout file, and fills it on each refresh with one
 * circular avatar per user in list order.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.model.bean.RecommendUserView;

import java.util.List;

/**
 * A row of the avatars of the users stuck to the top of the city list.
 */
public class TopUsersHolder extends BaseHolder<List<RecommendUserView>> {

    private LinearLayout row;

    @Override
    protected View initView() {
        row = new LinearLayout(UIUtils.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    @Override
    public void refreshView() {
        // Clears the previous avatars first, so rebinding replaces the row instead of appending to
        // it.
        row.removeAllViews();
        for (RecommendUserView user : getData()) {
            ImageView avatar = new ImageView(UIUtils.getContext());
            // Each avatar is a 56dp square with an 8dp margin on every side, so it takes 72dp of
            // the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(56), UIUtils.dip2px(56));
            params.setMargins(UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8));
            row.addView(avatar, params);
            ImageLoader.loadCircle(avatar, user.getUserIcon());
        }
    }
}

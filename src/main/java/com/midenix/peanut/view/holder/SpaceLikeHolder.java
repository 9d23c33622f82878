/*
 * Binds one CollectView into an avatar, a nickname and a single button whose label and action
 * depend on meCollect. Taps go to the ISpaceLikeView with the bound row, and the holder itself
 * sends nothing and changes nothing.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISpaceLikeView;

/**
 * A row of a follow list: the other user's avatar and nickname, and a button that unfollows the
 * user (in the list of those the signed-in user follows) or follows the user back (in the list of
 * followers).
 */
public class SpaceLikeHolder extends BaseHolder<CollectView> implements View.OnClickListener {

    private final ISpaceLikeView view;
    /**
     * Chooses which side of the CollectView is shown: the collect fields when true, the launch
     * fields when false. It also fixes the button label.
     */
    private final boolean meCollect;
    private ImageView iconView;
    private TextView nameView;

    public SpaceLikeHolder(ISpaceLikeView view, boolean meCollect) {
        this.view = view;
        this.meCollect = meCollect;
    }

    @Override
    protected View initView() {
        View row = UIUtils.inflate(R.layout.item_space_like);
        iconView = (ImageView) row.findViewById(R.id.item_space_like_icon);
        nameView = (TextView) row.findViewById(R.id.item_space_like_name);
        TextView button = (TextView) row.findViewById(R.id.item_space_like_btn);
        // Set once here rather than in refreshView, since meCollect is final and never changes per
        // row.
        button.setText(meCollect ? "取消关注" : "关注");
        button.setOnClickListener(this);
        return row;
    }

    @Override
    public void refreshView() {
        CollectView collect = getData();
        String icon = meCollect ? collect.getCollectUserIcon() : collect.getLaunchUserIcon();
        nameView.setText(meCollect ? collect.getCollectNickName() : collect.getLaunchNickName());
        // A non-URL icon gets the default drawable, so a recycled row never keeps the previous
        // user's avatar.
        if (StringUtil.isUrl(icon)) {
            // Loads into a 44dp square, with the default icon both while loading and on error.
            PicassoUtil.loadAvatarImg(icon, iconView, UIUtils.dip2px(44), UIUtils.dip2px(44),
                    R.drawable.default_icon, R.drawable.default_icon);
        } else {
            iconView.setImageResource(R.drawable.default_icon);
        }
    }

    @Override
    public void onClick(View v) {
        if (meCollect) {
            view.onClickCancleLike(getData());
        } else {
            view.onClickLike(getData());
        }
    }
}

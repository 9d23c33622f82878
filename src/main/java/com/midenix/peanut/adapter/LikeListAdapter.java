/*
 * Holds a grid of users who liked the signed-in user, built up by clearList and addAllData, each
 * of which notifies the grid. getView reuses recycled cells and sets the avatar, nickname and
 * click listener on each call, so a reused cell shows only its current user.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of users who liked the signed-in user: avatar and nickname; a tap opens the user's
 * space.
 */
public class LikeListAdapter extends BaseAdapter {

    private final List<LikeView> likes = new ArrayList<LikeView>();

    public void clearList() {
        likes.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but the grid is still notified.
     */
    public void addAllData(List<LikeView> list) {
        if (list != null) {
            likes.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return likes.size();
    }

    @Override
    public LikeView getItem(int position) {
        return likes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : UIUtils.inflate(R.layout.item_recent_visitor);
        LikeView like = likes.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.visitor_icon);
        // Only a URL is loaded as a 64 by 64 dp avatar; anything else shows the default icon,
        // which also clears a reused cell's earlier picture.
        if (StringUtil.isUrl(like.getUserIcon())) {
            PicassoUtil.loadAvatarImg(like.getUserIcon(), icon, UIUtils.dip2px(64), UIUtils.dip2px(64),
                    R.drawable.default_icon, R.drawable.default_icon);
        } else {
            icon.setImageResource(R.drawable.default_icon);
        }
        ((TextView) view.findViewById(R.id.visitor_name)).setText(like.getNickName());
        // The listener is replaced on every call so a reused cell acts for the user it now shows.
        view.setOnClickListener(new LikeItemClickListener(this, like));
        return view;
    }
}

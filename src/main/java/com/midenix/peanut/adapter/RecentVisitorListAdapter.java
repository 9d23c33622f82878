/*
 * Fills a grid from the adapter's own visitor list, which addVisitors fills and clearList empties;
 * both refresh the grid. Each cell shows the avatar, loaded only when the icon string is a URL,
 * and the nickname. A click calls ToolsUtil.startSpaceActivity with that visitor's user id.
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
import com.midenix.peanut.model.bean.VisitorMsgView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of recent visitors: each one's avatar and nickname; a tap opens the visitor's space.
 */
public class RecentVisitorListAdapter extends BaseAdapter {

    /**
     * Owned here; addVisitors copies items in.
     */
    private final List<VisitorMsgView> visitors = new ArrayList<VisitorMsgView>();

    public void clearList() {
        visitors.clear();
        notifyDataSetChanged();
    }

    public void addVisitors(List<VisitorMsgView> list) {
        visitors.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public VisitorMsgView getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When there is no view to reuse, a new one is inflated through UIUtils without a parent.
        View view = convertView != null ? convertView : UIUtils.inflate(R.layout.item_recent_visitor);
        final VisitorMsgView visitor = visitors.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.visitor_icon);
        // Icons that are not URLs get the default icon without a load; setting it also replaces a
        // recycled cell's old avatar.
        if (StringUtil.isUrl(visitor.getUserIcon())) {
            // Requested at 64dp square, with default_icon for both drawable arguments.
            PicassoUtil.loadAvatarImg(visitor.getUserIcon(), icon, UIUtils.dip2px(64), UIUtils.dip2px(64),
                    R.drawable.default_icon, R.drawable.default_icon);
        } else {
            icon.setImageResource(R.drawable.default_icon);
        }
        ((TextView) view.findViewById(R.id.visitor_name)).setText(visitor.getNickName());
        // Set on every bind, replacing the previous listener, so a reused cell opens the visitor
        // now bound to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtil.startSpaceActivity(visitor.getUserId());
            }
        });
        return view;
    }
}

/*
 * Feeds a list view with praise entries. Each row shows the praising user's avatar, nickname,
 * relative praise time and a status label, plus spacer views that pad the first and last rows of a
 * three-per-row layout. Data enters only through addAllData, which appends and refreshes, while
 * clearList empties the list without refreshing. getView reuses a recycled row through the
 * ItemHolder kept in its tag, so each visibility and image is set on every call rather than left
 * over from the previous binding.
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
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter{
    /**
     * Owned by the adapter and created once in the constructor; the positions passed to getItem
     * and getView index straight into it.
     */
    private final ArrayList<UserPraiseView> praises;

    public PraiseListAdapter(){
        praises = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return praises.size();
    }

    @Override
    public Object getItem(int position) {
        return praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A row is inflated only when no recycled view is given; the holder caches the child
        // lookups in the view's tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.recent_list_item_type2, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final UserPraiseView praise = praises.get(position);
        if (praise == null) {
            return convertView;
        }

        // Positions 0 to 2 make up the first row of three, so only they get the top spacer.
        if (position == 0 || position == 1 || position == 2) {
            holder.marginTop.setVisibility(View.VISIBLE);
        } else {
            holder.marginTop.setVisibility(View.GONE);
        }

        if (praise != null) {
            // The last row holds size % 3 items, or three when the size divides evenly, and those
            // positions get the bottom spacer. For 7 items only position 6 shows it; for 8 items
            // positions 6 and 7 do; for 9 items positions 6, 7 and 8 do.
            if (praises.size() % 3 == 0) {
                if (position == praises.size() - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else if (position == praises.size() - 1 - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else if (position == praises.size() - 1 - 1 - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.marginBottom.setVisibility(View.GONE);
                }
            } else if (praises.size() % 3 == 1) {
                if (position == praises.size() - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.marginBottom.setVisibility(View.GONE);
                }
            } else if (praises.size() % 3 == 2) {
                if (position == praises.size() - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else if (position == praises.size() - 1 - 1) {
                    holder.marginBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.marginBottom.setVisibility(View.GONE);
                }
            }
        }

        final String launchUserIcon = praise.getLaunchUserIcon();
        // An empty icon URL sets the default icon directly, which also replaces an avatar left on
        // a recycled row.
        if (!StringUtil.isEmpty(launchUserIcon)) {
            PicassoUtil.loadAvatarImg(launchUserIcon, holder.headImage, UIUtils.dip2px(96), UIUtils.dip2px(96), R.drawable.default_usericon, R.drawable.default_usericon);
        } else {
            holder.headImage.setImageResource(R.drawable.default_usericon);
        }
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's praise, so a recycled row gets a fresh listener
                // with its own user id on each bind.
                ToolsUtil.startSpaceActivity(praise.getLaunchUserId());
            }
        });

        holder.nickName.setText(praise.getLaunchNickName());
        holder.activeTime.setText(TimeUtil.whatTime(praise.getPraiseTime()));
        // The status label shows only when getIsRead returns exactly 1; any other value hides it.
        if (praise.getIsRead() == 1) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class ItemHolder {
        ImageView headImage;
        TextView nickName;
        TextView activeTime;
        TextView statusView;
        View marginTop;
        View marginBottom;

        public ItemHolder(View itemView) {
            headImage = (ImageView) itemView.findViewById(R.id.recent_visitor_user_head);
            nickName = (TextView) itemView.findViewById(R.id.recent_visitor_user_nick);
            activeTime = (TextView) itemView.findViewById(R.id.recent_visitor_user_active_time);
            statusView = (TextView) itemView.findViewById(R.id.recent_visitor_user_status);
            marginTop = itemView.findViewById(R.id.grid_item_margin_top);
            marginBottom = itemView.findViewById(R.id.grid_item_margin_bottom);
        }
    }

    public void addAllData(List<UserPraiseView> userViews) {
        // A null list is ignored; otherwise the items go after the existing ones and the view is
        // refreshed.
        if (userViews == null || praises == null) {
            return;
        }
        praises.addAll(userViews);
        notifyDataSetChanged();
    }

    public void clearList() {
        if (praises != null) {
            // No notify call is made here, so the list view keeps its old rows until the next
            // addAllData or another refresh.
            praises.clear();
        }
    }
}

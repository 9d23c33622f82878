/*
 * Shows received gifts in a RecyclerView using the item_space_gift layout, each item with an image
 * and a count label. Position 0 can hold a send-gift entry whose image string carries a drawable
 * resource id instead of a URL. The gifts list passed to the constructor is changed in place by
 * clear, removeData and addItem, and each change is followed by the matching item notification.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.List;

public class SpaceGiftRecycleViewAdapter extends RecyclerView.Adapter<SpaceGiftRecycleViewAdapter.ViewHolder> {
    private static final String TAG = SpaceGiftRecycleViewAdapter.class.getSimpleName();
    private List<UserReceiveGiftView> gifts = null;


    public SpaceGiftRecycleViewAdapter(List<UserReceiveGiftView> gifts) {
        this.gifts = gifts;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftImage;
        private TextView giftText;

        public ViewHolder(View v) {
            super(v);
            giftImage = (ImageView) v.findViewById(R.id.item_space_gift_drawee);
            giftText = (TextView) v.findViewById(R.id.item_space_gift_text);
        }
    }

    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UIUtils.inflate(R.layout.item_space_gift);
        // The click listener is attached only when one is already set at view creation, so
        // setOnItemClickListener must come before the first views are created. Each click reports
        // position and id 0 with a null parent view.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("onCreateViewHolder", "lll");
                    itemClickListener.onItemClick(null, v, 0, 0);
                }
            });
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView giftImage = holder.giftImage;
        TextView giftText = holder.giftText;

        final UserReceiveGiftView gift = gifts.get(position);
        // The send-gift entry is recognised only at position 0.
        if (position == 0 && gift.isSendGiftIcon()) {
            giftText.setText("送礼物");
            String imgUr = gift.getGiftImg();
            String[] strings = imgUr.split("///");
            int res = Integer.parseInt(strings[1]);
            PicassoUtil.loadResource(res, giftImage, UIUtils.dip2px(70), UIUtils.dip2px(70));
        } else {
            if (!StringUtil.isEmpty(gift.getGiftImg())) {
                // The label shows only the count, for example "x3", without the gift name.
                giftText.setText("x" + gift.getGiftNum());
                PicassoUtil.loadImgFromUri(Uri.parse(gift.getGiftImg()), giftImage, UIUtils.dip2px(70), UIUtils.dip2px(70));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, as getDataCount does.
        return gifts != null ? gifts.size() : 0;
    }

    /**
     * Gives the same value as getItemCount.
     */
    public int getDataCount() {
        return gifts != null ? gifts.size() : 0;
    }

    public void clear() {
        if (gifts != null) {
            // Removes from the end down to index 1 and keeps item 0, so the lower indices stay
            // valid while removing. For 4 gifts it removes 3, 2 and 1, leaving one.
            for (int i = gifts.size() - 1; i >= 1; i--) {
                gifts.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void removeData(int position) {
        gifts.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, UserReceiveGiftView view) {
        gifts.add(position, view);
        notifyItemInserted(position);
    }
}

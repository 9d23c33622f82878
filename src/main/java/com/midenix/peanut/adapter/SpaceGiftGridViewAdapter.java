package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.StringUtil;

import java.util.List;

/**
 * A grid of received gifts. The first cell may instead be a send-gift button.
 */
public class SpaceGiftGridViewAdapter extends BaseAdapter {
    private static final String TAG = SpaceGiftGridViewAdapter.class.getSimpleName();
    private List<UserReceiveGiftView> gifts = null;


    public SpaceGiftGridViewAdapter(List<UserReceiveGiftView> gifts) {
        this.gifts = gifts;
    }

    public int getDataCount() {
        return gifts != null ? gifts.size() : 0;
    }

    /**
     * This and the add and set methods below do not notify the grid, so callers call
     * notifyDataSetChanged themselves.
     */
    public void clear() {
        if (gifts != null) {
            gifts.clear();
        }
    }

    public void removeData(int position) {
        gifts.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(int position, UserReceiveGiftView view) {
        gifts.add(position, view);
    }

    public void addDatas(List<UserReceiveGiftView> views) {
        gifts.addAll(views);
    }

    public void setDatas(List<UserReceiveGiftView> views) {
        // This replaces the list reference, so later clear and add calls act on the new list.
        gifts = views;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // This always returns null; callers read gifts from their own list.
        return null;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no recycled state
        // carries over.
        View itemView = UIUtils.inflate(R.layout.item_space_gift);
        ImageView giftImage = (ImageView) itemView.findViewById(R.id.item_space_gift_drawee);
        TextView giftText = (TextView) itemView.findViewById(R.id.item_space_gift_text);
        final UserReceiveGiftView gift = gifts.get(position);
        // The send-gift cell appears only at position 0. The same flag on any other gift renders
        // it as a normal gift.
        if (position == 0 && gift.isSendGiftIcon()) {
            giftText.setText("送礼物");
            giftImage.setImageResource(R.drawable.gift_send);
        } else {
            // A gift with an empty image URL leaves both the text and the image unset.
            if (!StringUtil.isEmpty(gift.getGiftImg())) {
                // The label is name, "x", then count; for example, "Rose" with 3 gives "Rosex3".
                giftText.setText(gift.getGiftName() + "x" + gift.getGiftNum());
                PicassoUtil.loadImgFromUri(Uri.parse(gift.getGiftImg()), giftImage, UIUtils.dip2px(70), UIUtils.dip2px(70));
            }
        }

        return itemView;
    }
}

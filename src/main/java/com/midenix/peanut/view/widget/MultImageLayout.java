package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.WrapUserView;

import java.util.List;

/**
 * A row of the praise candidates' avatars, the current one first. Removing the current one moves
 * the turn to the next.
 */
public class MultImageLayout extends LinearLayout {

    private OnItemRemoveListener onItemRemoveListener;

    public MultImageLayout(Context context) {
        super(context);
    }

    public MultImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the candidates, one avatar each, in place of those shown before. */
    public void bindItems(List<WrapUserView> items) {
        removeAllViews();
        int size = UIUtils.dip2px(40);
        for (WrapUserView item : items) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = UIUtils.dip2px(6);
            avatar.setTag(item);
            PicassoUtil.loadAvatarImg(item.userView.getUserIcon(), avatar, size, size,
                    R.drawable.default_usericon, R.drawable.default_usericon);
            addView(avatar, params);
        }
    }

    /** The candidate an avatar of the row stands for. */
    public Object getItemData(View item) {
        return item == null ? null : item.getTag();
    }

    /** Removes the current candidate; the listener hears of it with the next one's avatar, if any. */
    public void remove() {
        if (getChildCount() == 0) {
            return;
        }
        View removed = getChildAt(0);
        removeView(removed);
        if (onItemRemoveListener != null) {
            onItemRemoveListener.onRemove(this, removed, getChildAt(0));
        }
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        onItemRemoveListener = listener;
    }

    public interface OnItemRemoveListener {
        /** view left parent; next is the avatar whose turn it is now (null when none is left). */
        void onRemove(ViewGroup parent, View view, View next);
    }
}

/*
 * Supplies a RecyclerView with fixed-size image tiles: positions 0, 1 and 2 each show a fixed
 * drawable, and later positions get no image set. The images list is used only for the item count
 * and by removeData and addItem, which change it and send the matching item notification; with a
 * null list the count is 3. Clicks go to an optional AdapterView.OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;

import java.util.List;

public class PraiseRecycleViewAdapter extends RecyclerView.Adapter<PraiseRecycleViewAdapter.ViewHolder> {
    private static final String TAG = PraiseRecycleViewAdapter.class.getSimpleName();
    /**
     * Holds the project's own ImageView bean, not the Android widget, which is why the widget is
     * written with its full package name in this file.
     */
    private List<ImageView> images = null;


    public PraiseRecycleViewAdapter(List<ImageView> images) {
        this.images = images;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    AdapterView.OnItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.widget.ImageView imageView = new android.widget.ImageView(UIUtils.getContext());
        // Each tile is a 68 dp square.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(68), UIUtils.dip2px(68)));
        return new ViewHolder(imageView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final android.widget.ImageView imageView = (android.widget.ImageView) holder.itemView;
        // The click handler reads the holder's current adapter position and reports it as both
        // position and id, with a null parent view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because a position captured at bind time goes stale after
                // removeData or addItem shift items; NO_POSITION means the holder is not currently
                // at a position, so no click is reported.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(null, imageView, pos, pos);
                }
            }
        });
        switch (position) {
            case 0:
                PicassoUtil.loadResource(R.drawable.xz_perfect, imageView);
                break;
            case 1:
                PicassoUtil.loadResource(R.drawable.xz_ama, imageView);
                break;
            case 2:
                PicassoUtil.loadResource(R.drawable.xz_sxqs, imageView);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 3;
    }

    public void removeData(int position) {
        // Needs a non-null list and a position within its range; the notification animates only
        // that one item.
        images.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, ImageView view) {
        images.add(position, view);
        notifyItemInserted(position);
    }
}

/*
 * Shows a post's photos as thumbnails in a RecyclerView and opens the photo browser at the tapped
 * image, passing along the owner and source details given to the constructor. The adapter keeps
 * the caller's list by reference. removeData and addItem edit that list and send matching remove
 * and insert notifications, which keeps adapter positions in step with it.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

public class ItemType2ListAdapter extends RecyclerView.Adapter<ItemType2ListAdapter.ViewHolder> {

    private static final String TAG = ItemType2ListAdapter.class.getSimpleName();
    /**
     * Photo beans from the model package; a null list gives a count of zero and binds nothing.
     */
    private ArrayList<ImageView> images = null;
    private String ownerId;
    private String ownerName;
    private String ownerAvatar;
    private String source;
    private String sourceType;

    public ItemType2ListAdapter(
            ArrayList<ImageView> images, String ownerId, String source, String sourceType,
            String ownerName, String ownerAvatar) {
        this.images = images;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerAvatar = ownerAvatar;
        this.source = source;
        this.sourceType = sourceType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type2_list_item_2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (images != null) {
            // 只有一张图时放大显示
            if (images.size() == 1) {
                // Only a single image gets the holder's params set to a 190dp square; with more
                // than one, the params are not touched here.
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.height = UIUtils.dip2px(190);
                lp.width = UIUtils.dip2px(190);
                holder.itemView.setLayoutParams(lp);
            }
            // A null entry binds nothing, so the holder keeps whatever it showed before.
            if (images.get(position) != null){
                final ImageView imageview = images.get(position);
                // A load starts only when a small photo URL exists; both drawable arguments passed
                // to the loader are default_pic.
                if (!StringUtil.isEmpty(imageview.getSmallPhotoUrl())) {
                    PicassoUtil.loadRoundImg(imageview.getSmallPhotoUrl(),holder.photoView,
                            UIUtils.dip2px(190),UIUtils.dip2px(190), R.drawable.default_pic, R.drawable.default_pic);
                }
                // Stores the bean as the row's tag so code holding only the view can reach it.
                holder.itemView.setTag(imageview);
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time rather than the bound one, so after
                        // removeData or addItem the browser opens at the right image. NO_POSITION
                        // means the row is no longer in the adapter, and the click is dropped.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ToolsUtil.startBrowseActivity(images, ownerId, "from_dynamic",
                                currentPosition, ownerName, ownerAvatar, source, sourceType);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    /**
     * The index must be valid for the shared list; the single-item notify updates only that row
     * and shifts the rest.
     */
    public void removeData(int position) {
        images.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, ImageView imageView) {
        images.add(position, imageView);
        notifyItemInserted(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fully qualified because the imported model class ImageView hides the widget of the same
         * simple name.
         */
        private final android.widget.ImageView photoView;

        public ViewHolder(View v) {
            super(v);
            photoView = (android.widget.ImageView) v.findViewById(R.id.item_type2_list_item_iv);
        }
    }
}

/*
 * Supplies a RecyclerView with 68dp rounded thumbnails from a user's photo list, optionally led by
 * an add-photo entry at index 0. The constructor builds the list, and addAllFromLocal appends
 * local files and refreshes the view. onBindViewHolder loads each small URL through PicassoUtil
 * and routes clicks to the ISpaceZiliaoView. With the add entry shown, index 0 asks to add a
 * photo; any other item passes the whole list for display.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISpaceZiliaoView;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoRecycleViewAdapter extends RecyclerView.Adapter<SpacePhotoRecycleViewAdapter.ViewHolder> {

    UserView user;
    ISpaceZiliaoView spaceView;
    private List<ImageView> photos;
    boolean showAddButton;

    /**
     * photos is the user's photo list when both user and that list are non-null, otherwise a new
     * empty list. The placeholder is then inserted at 0, so real photos start at index 1.
     */
    public SpacePhotoRecycleViewAdapter(UserView user, ISpaceZiliaoView spaceView, boolean showAddButton) {
        this.user = user;
        this.showAddButton = showAddButton;
        this.spaceView = spaceView;
        if (this.user != null) {
            photos = user.getPhotoList();
        }
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (showAddButton) {
            // placeholder item that opens the "add photo" action
            ImageView imageView = new ImageView();
            imageView.setBigPhotoUrl("res:///2130838284");
            imageView.setSmallPhotoUrl("res:///2130838284");
            photos.add(0,imageView);
        }
    }

    public void addAll(List<String> urls) {
    }

    public void addAllFromLocal(List<String> urls) {
        for (String url : urls) {
            url = "file://" + url;
            ImageView imageView = new ImageView();
            imageView.setBigPhotoUrl(url);
            imageView.setSmallPhotoUrl(url);
            photos.add(imageView);
        }
        // New items go after all existing ones, so the add entry keeps index 0.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.widget.ImageView imageView = new android.widget.ImageView(UIUtils.getContext());
        // Each cell is 68dp square with a 12dp left margin, converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(68), UIUtils.dip2px(68));
        layoutParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        return new ViewHolder(imageView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView imageView = photos.get(position);
        String url = imageView.getSmallPhotoUrl();
        if(!StringUtil.isEmpty(url)){
            android.widget.ImageView imageView1 = (android.widget.ImageView) holder.itemView;
            PicassoUtil.loadRoundImg(url, imageView1);
            holder.itemView.setTag(imageView);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this view was bound.
                    if(position == 0 && showAddButton) {
                        spaceView.clickAddPhoto();
                    }else
                        spaceView.clickShowPhoto(photos);
                }
            });
        } else {
            ((android.widget.ImageView) holder.itemView).setImageDrawable(null);
            // Entries with an empty small URL get no image, tag or click handler, which clears
            // anything left on a recycled view.
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

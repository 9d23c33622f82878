/*
 * Shows a user's photos in a RecyclerView, one screen-wide image per item, using the list from the
 * user's getPhotoList or an empty list when there is none. addAllFromLocal appends local images as
 * file URIs. When editable, index 0 holds an add-photo entry whose click calls
 * spaceView.clickAddPhoto; clicks on other items pass the whole photo list to
 * spaceView.clickShowPhoto.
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

public class SpacePhotoAdapter extends RecyclerView.Adapter<SpacePhotoAdapter.ViewHolder> {
    private List<ImageView> photos;
    UserView user;
    ISpaceZiliaoView spaceView;
    boolean editable;

    public SpacePhotoAdapter(UserView userView) {
        user = userView;
        if (user != null){
            // The adapter keeps this same list object, so photos added later also go into it.
            photos = user.getPhotoList();
        }
        if (photos == null){
            photos = new ArrayList<>();
        }
        //当编辑模式下加入一个+号
        if (editable) {
            ImageView image = new ImageView();
            image.setBigPhotoUrl("res:///2130838284");
            image.setSmallPhotoUrl("res:///2130838284");
            // Inserted at index 0 so it lines up with the position 0 check in the click handler.
            photos.add(0, image);
        }
    }

    public void addAll(List<String> list) {

    }

    //上传的本地图片
    public void addAllFromLocal(List<String> list) {
        for (String url : list) {
            String uriStr = "file://" + url;
            ImageView inmage = new ImageView();
            inmage.setBigPhotoUrl(uriStr);
            inmage.setSmallPhotoUrl(uriStr);
            photos.add(inmage);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.widget.ImageView itemView = new android.widget.ImageView(UIUtils.getContext());
        // Each item is as wide as the screen and fills the parent's height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView photoView = photos.get(position);
        final String smallUrl = photoView.getSmallPhotoUrl();
        // Only items with a non-empty small URL get an image, a tag and a click listener.
        if (!StringUtil.isEmpty(smallUrl)) {
            final android.widget.ImageView imageView = (android.widget.ImageView) holder.itemView;
            PicassoUtil.loadRoundImg(smallUrl, imageView);
            holder.itemView.setTag(photoView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 adds a photo only when editable. Any other click opens the
                    // whole list, so spaceView must be set before a click.
                    if (position == 0 && editable) {
                        //添加照片
                        spaceView.clickAddPhoto();
                    } else {
                        spaceView.clickShowPhoto(photos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}

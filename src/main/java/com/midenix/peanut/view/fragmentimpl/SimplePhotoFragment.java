package com.midenix.peanut.view.fragmentimpl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

/**
 * Suppresses the lint check on constructors that take arguments; the photo and listener are kept
 * only in fields, not in fragment arguments.
 */
@SuppressLint("ValidFragment")
public class SimplePhotoFragment extends BaseFragment{
    /**
     * Fully qualified because android.widget.ImageView is imported under the same simple name.
     */
    com.midenix.peanut.model.bean.ImageView photo;
    private ImageView photoView;
    View.OnClickListener clickListener;
    public SimplePhotoFragment(com.midenix.peanut.model.bean.ImageView photo, View.OnClickListener clickListener) {
        this.photo = photo;
        this.clickListener = clickListener;
        IntentFilter intentFilter = new IntentFilter("ACTION_NOTIFY_PHOTO_CHANGE");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(photoChangeReceiver, intentFilter);
    }
    /**
     * With no listener, clickListener stays null and onCreateView sets no click handler.
     */
    public SimplePhotoFragment(com.midenix.peanut.model.bean.ImageView photo) {
        this.photo = photo;
        IntentFilter intentFilter = new IntentFilter("ACTION_NOTIFY_PHOTO_CHANGE");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(photoChangeReceiver, intentFilter);
    }

    /**
     * Delegates to the one-argument constructor, so instances made here are not clickable.
     */
    public static SimplePhotoFragment newInstance(com.midenix.peanut.model.bean.ImageView photo){
        return new SimplePhotoFragment(photo);
    }
    BroadcastReceiver photoChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The URL is read again from the bean on each broadcast, so changes made to the same
            // bean object show up.
            String smallPhotoUrl = photo.getSmallPhotoUrl();
            if(StringUtil.isEmpty(smallPhotoUrl)){
                smallPhotoUrl = "res:///2130837765";
            }
            // Null until onCreateView runs.
            if(photoView != null){
                PicassoUtil.loadRoundImg(smallPhotoUrl,photoView);
            }
            LogUtil.e("SimplePhotoFragment","  onReceive");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String smallPhotoUrl = photo.getSmallPhotoUrl();
        if(StringUtil.isEmpty(smallPhotoUrl)){
            smallPhotoUrl = "res:///2130837765";
        }
        photoView =new ImageView(UIUtils.getContext());
        // Width is the full screen width in pixels, and height fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(layoutParams);
        PicassoUtil.loadRoundImg(smallPhotoUrl,photoView);
        if(clickListener != null){

            photoView.setOnClickListener(clickListener);
        }
        return photoView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor; because the receiver outlives the view,
        // onReceive checks photoView for null.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(photoChangeReceiver);
        super.onDestroy();
    }
}

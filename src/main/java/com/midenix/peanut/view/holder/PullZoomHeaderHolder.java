/*
 * Header for the user's own profile list. It shows user info, a blurred avatar behind it that
 * PullZoomRecyclerView stretches, settings and edit entries, and a message badge. bindData fills
 * the info, loads the avatar from a local path or through ImageLoader, blurs it and caches it in
 * static fields keyed by URL. After layout it sizes the zoom container to the info height plus
 * 13dp and passes that height to the recycler view. setRecyclerView must be called before binding
 * for the zoom wiring and the height to take effect.
 */
package com.midenix.peanut.view.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.birdslove.android.jni.ImageBlur;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.observablerecyclerView.ScrollUtils;
import com.midenix.peanut.view.widget.PersonalItemLayout;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;
import com.midenix.peanut.view.widget.UserInfoHeaderLayout;

public class PullZoomHeaderHolder extends BaseHeaderHolder {
    /**
     * This static cache is shared by every instance and holds only the last blurred bitmap. The
     * URL starts as "", so the first non-empty URL always misses.
     */
    private static Bitmap cachedBitmap;
    private static String cachedIconUrl = "";

    private PersonalItemLayout itemLayout;

    PullZoomRecyclerView recyclerView;
    ViewGroup zoomHeaderContainer;
    UserInfoHeaderLayout userInfoLayout;
    private final TextView messageNotifyNum;
    private ImageView blurView;

    public void setRecyclerView(PullZoomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public PersonalItemLayout getItemLayout() {
        return itemLayout;
    }

    public PullZoomHeaderHolder(Context context) {
        super(View.inflate(context, R.layout.item_pull_zoom_header, null));
        itemLayout = (PersonalItemLayout) itemView.findViewById(R.id.itemLayout);
        userInfoLayout = (UserInfoHeaderLayout) itemView.findViewById(R.id.userInfo);
        messageNotifyNum = (TextView) itemView.findViewById(R.id.message_notify_num);
        ((LinearLayout.LayoutParams) userInfoLayout.getSign().getLayoutParams()).bottomMargin = 0;
        zoomHeaderContainer = (ViewGroup) itemView.findViewById(R.id.zoomHeaderContainer);
        blurView = (ImageView) itemView.findViewById(R.id.blur);
        final View setting = itemView.findViewById(R.id.iv_setting);
        int offset = UIUtils.dip2px(20);
        // Enlarges the settings icon's touch area by 20dp on each side.
        UIUtils.expandViewTouchDelegate(setting, offset, offset, offset, offset);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = setting.getContext();
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        });
        itemView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit only works when the host is HomeActivity and its fragment is non-null; in
                // any other case the tap is ignored.
                if (v.getContext() instanceof HomeActivity) {
                    Fragment fragment = ((HomeActivity) v.getContext()).getMyFragment();
                    if (fragment != null) {
                        IntentUtils.toEditInfo(fragment);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        // After the base bind, the blur image becomes the zoom view and zoomHeaderContainer
        // becomes the header.
        super.onBindViewHolder(adapter, holder, position);
        if (recyclerView != null) {
            recyclerView.setZoomView(blurView);
            recyclerView.setHeaderContainer(zoomHeaderContainer);
        }
    }

    public void bindData(final UserView userView) {
        if (userView != null) {
            userInfoLayout.bindData(userView);
            if (!TextUtils.isEmpty(userView.getUserIcon())) {
                String url = userView.getUserIcon();
                // A cache hit needs an equal URL and a non-null bitmap.
                if (cachedIconUrl.equals(url) && cachedBitmap != null) {
                    blurView.setImageBitmap(cachedBitmap);
                } else {
                    Bitmap bitmap = null;
                    // The URL is recorded and the bitmap cleared before loading. If loading fails,
                    // the cache stays empty and the next bind tries again.
                    cachedIconUrl = url;
                    cachedBitmap = null;
                    // A URL without an http prefix is treated as a local file and decoded on this
                    // thread. A decode error or OutOfMemoryError leaves the bitmap null, and
                    // applyBlur then does nothing.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                        try {
                            bitmap = BitmapFactory.decodeFile(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError ignored) {
                            ignored.printStackTrace();
                        }
                        applyBlur(bitmap);
                    } else {
                        // On the network path the unblurred image is displayed first.
                        // onLoadingComplete then blurs it and replaces it.
                        ImageLoader.getInstance().displayImage(url, blurView, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    applyBlur(loadedImage);
                                }
                            }
                        });
                    }
                }
            }
            // The measured height is only valid after layout, which is why this runs in a
            // global-layout callback. For example, a 200px info block at density 2 gives 200 + 26
            // = 226px.
            ScrollUtils.addOnGlobalLayoutListener(userInfoLayout, new Runnable() {
                @Override
                public void run() {
                    int height = userInfoLayout.getMeasuredHeight() + UIUtils.dip2px(13);
                    ViewGroup.LayoutParams layoutParams = zoomHeaderContainer.getLayoutParams();
                    layoutParams.height = height;
                    zoomHeaderContainer.setLayoutParams(layoutParams);
                    if (recyclerView != null) {
                        recyclerView.setHeaderHeight(height);
                    }
                }
            });
        }
    }

    private void applyBlur(Bitmap bitmap) {
        if (bitmap != null) {
            // Passes the bitmap and radius 18 to ImageBlur, then shows and caches that same bitmap
            // object, so a later bind with the same URL skips both loading and blurring.
            ImageBlur.blurBitMap(bitmap, 18);
            blurView.setImageBitmap(bitmap);
            cachedBitmap = bitmap;
        }
    }

    public void setMessageNotifyNum(int messageNotifyNum) {
        // Zero or a negative count hides the badge; a count of 3 shows "3".
        if (messageNotifyNum > 0) {
            this.messageNotifyNum.setVisibility(View.VISIBLE);
            this.messageNotifyNum.setText(String.valueOf(messageNotifyNum));
        } else {
            this.messageNotifyNum.setVisibility(View.GONE);
        }
    }
}

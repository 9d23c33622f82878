/*
 * Turns a dynamic's picture list into one shown image plus a count label, and turns a tap into one
 * of two screens. refreshView copies the list, fills the count and loads the first picture,
 * blurred when locked() holds. The listener set in initView checks enableOnClick and the data
 * before calling open(). open() rebuilds the same list and uses locked() to choose between the
 * gift-photo screen and the full-size browser. userId, guid and position from the longer
 * constructor are read only on the locked route.
 */
package com.midenix.peanut.view.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.GiftPhotoActivity;

import java.util.ArrayList;

/**
 * The pictures of a dynamic on its detail page (type 2), or its gift pictures (type 8, of the
 * user userId, dynamic guid at position of the list it came from): the first picture with the
 * count; a tap shows them all full size, and locked gift pictures show blurred and open the gift
 * that unlocks them. enableOnClick false makes the pictures ignore taps.
 */
public class DynamicDetailImageHolder extends BaseHolder<GetDynamicResponse.ContentBean> {

    /**
     * Read at tap time, so changing it after initView affects the next tap without rebinding.
     */
    public boolean enableOnClick = true;
    private final Activity activity;
    private final int type;
    private String userId;
    private String guid;
    private int position;
    private ImageView imageView;
    private TextView countView;

    public DynamicDetailImageHolder(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * With the two-argument constructor, userId and guid stay null and position stays 0, and the
     * locked route sends them as they are.
     */
    public DynamicDetailImageHolder(Activity activity, int type, String userId, String guid, int position) {
        this(activity, type);
        this.userId = userId;
        this.guid = guid;
        this.position = position;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_dynamic_detail_image);
        imageView = (ImageView) view.findViewById(R.id.dynamic_detail_image);
        countView = (TextView) view.findViewById(R.id.dynamic_detail_image_count);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open() copies getImages() with no null check, so this condition is what keeps a
                // tap before setData, or on a dynamic without pictures, away from it.
                if (enableOnClick && getData() != null && getData().getImages() != null) {
                    open();
                }
            }
        });
        return view;
    }

    private boolean locked() {
        // Needs both type 8 and LOCK_TYPE_LOCKED, so type 2 never blurs or goes to the gift
        // screen, whatever its lock value.
        return type == 8 && getData().getLock() == Constants.LOCK_TYPE_LOCKED;
    }

    @Override
    public void refreshView() {
        // A null list becomes empty. For example, 3 pictures show "1/3", 1 picture shows an empty
        // label, and 0 pictures also return early, leaving the image view untouched.
        ArrayList<String> images = getData().getImages() == null ? new ArrayList<String>() : new ArrayList<String>(getData().getImages());
        countView.setText(images.size() > 1 ? "1/" + images.size() : "");
        if (images.isEmpty()) {
            return;
        }
        // The extra BlurBitmapDisplayer argument is what makes a locked first picture load blurred
        // rather than plain.
        if (locked()) {
            ImageLoader.load(imageView, images.get(0), R.drawable.loading_item, new BlurBitmapDisplayer());
        } else {
            ImageLoader.load(imageView, images.get(0), R.drawable.loading_item);
        }
    }

    private void open() {
        // The copy is an ArrayList, which is Serializable, so it can go into the bundle through
        // putSerializable.
        ArrayList<String> images = new ArrayList<String>(getData().getImages());
        if (locked()) {
            Intent intent = new Intent(activity, GiftPhotoActivity.class);
            intent.putExtra("userview", userId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("images_list", images);
            bundle.putString("FROM", "FROM_DYNAMIC_DETAIL");
            bundle.putInt("dynamic_position", position);
            bundle.putString("dynamic_id", guid);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
        // Written out in full because the name ImageView already refers to the imported Android
        // widget in this file.
        ArrayList<com.midenix.peanut.model.bean.ImageView> photos = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
        for (String url : images) {
            com.midenix.peanut.model.bean.ImageView photo = new com.midenix.peanut.model.bean.ImageView();
            photo.setBigPhotoUrl(url);
            photos.add(photo);
        }
        // The browser starts at index 0, and cid carries the bound dynamic's own guid, not the
        // guid field given to the constructor.
        activity.startActivity(IntentUtils.getBrowserIntent(photos, "from_n_v_dynamic_detail", 0)
                .putExtra("cid", String.valueOf(getData().getGuid())));
    }
}

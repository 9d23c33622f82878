package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.IntentUtils;

import java.util.ArrayList;

/**
 * The gift pictures of a dynamic (dynamic_id, at dynamic_position of the list it came from) of
 * the user userview, blurred until a gift unlocks them. Gifts are bought with coins: the button
 * leads to the pay page.
 */
public class GiftPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_photo);
        final String userId = getIntent().getStringExtra("userview");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout photos = (LinearLayout) findViewById(R.id.gift_photos);
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("images_list");
        for (int i = 0; images != null && i < images.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photos.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
            ImageLoader.load(image, images.get(i), R.drawable.loading_item, new BlurBitmapDisplayer());
        }
        findViewById(R.id.gift_photo_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startPayH5Activity(GiftPhotoActivity.this, 3, null, userId);
            }
        });
    }
}

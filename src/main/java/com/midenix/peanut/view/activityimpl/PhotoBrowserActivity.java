/*
 * Pages full screen through a serialized list of photo beans in a ViewPager, starting at
 * KEY_POSITION. The adapter builds a fresh image view for each page and loads the bean's big photo
 * URL into it. A tap on any photo closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's photos (KEY_PHOTOS) full size, one a page, from KEY_POSITION.
 */
public class PhotoBrowserActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        // The model bean shares the name ImageView, so the widget class is written out in full
        // below. A missing extra leaves photos null.
        final List<ImageView> photos = (ArrayList<ImageView>) getIntent().getSerializableExtra("KEY_PHOTOS");
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Null photos give zero pages, so instantiateItem never indexes the list.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                android.widget.ImageView image = new android.widget.ImageView(PhotoBrowserActivity.this);
                image.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                ImageLoader.load(image, photos.get(position).getBigPhotoUrl());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not reused: each one is dropped when the pager discards it.
                container.removeView((View) object);
            }
        });
        // This must follow setAdapter so the pager has pages to move to; without the extra it
        // opens on page 0.
        pager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
    }
}

package com.flyup.net.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading listener for photo grids: it keeps each loaded bitmap, so that the owner can recycle
 * them all with {@link #cleanBitmapList()} when the grid goes away.
 */
public class ColorImageLoaderListener extends SimpleImageLoadingListener {

    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            return;
        }
        if (!bitmaps.contains(loadedImage)) {
            bitmaps.add(loadedImage);
        }
    }

    /** Recycles every bitmap delivered so far and forgets them. */
    public void cleanBitmapList() {
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}

package com.midenix.peanut.util;

import android.graphics.Bitmap;

import com.birdslove.android.jni.ImageBlur;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded picture blurred, as the backgrounds of voice dynamics and locked pictures are.
 */
public class BlurBitmapDisplayer implements BitmapDisplayer {

    private static final int RADIUS = 20;

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageBlur.blurBitMap(blurred, RADIUS);
        imageAware.setImageBitmap(blurred);
    }
}

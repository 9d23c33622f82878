package com.midenix.peanut.util;

import android.graphics.Bitmap;

import com.birdslove.android.jni.ImageBlur;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a picture blurred, in a circle with a border of strokeColor strokeWidth px wide (as an
 * avatar in review is shown).
 */
public class BlurCircleBitmapDisplayer extends CircleBitmapDisplayer {

    public BlurCircleBitmapDisplayer(int strokeColor, float strokeWidth) {
        super(strokeColor, strokeWidth);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageBlur.blurBitMap(blurred, 18);
        super.display(blurred, imageAware, loadedFrom);
    }
}

/*
 * Picasso transformation that redraws the source into a new ARGB bitmap through a clamped shader,
 * rounding all corners by 5dp and then repainting the lower half square so only the top corners
 * stay round; the source is recycled and a fixed key names the result in Picasso's cache.
 */
package com.midenix.peanut.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.flyup.common.utils.UIUtils;
import com.squareup.picasso.Transformation;

/**
 * Rounds the top corners of a card's picture (5dp), leaving the bottom square.
 */
public class TopRoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        float radius = UIUtils.dip2px(5);
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Covers the two rounded bottom corners with the same shader; this holds only while the
        // radius is at most half the height.
        canvas.drawRect(0, source.getHeight() / 2f, source.getWidth(), source.getHeight(), paint);
        // Picasso expects the source recycled whenever a different bitmap is returned.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "top-round";
    }
}

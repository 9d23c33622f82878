package com.midenix.peanut.heartanim;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Floats a heart up its parent along a random S-shaped path: from the start point (initX, initY
 * above the bottom) up through a point near xPointFactor to the top of the path.
 */
public abstract class AbstractPathAnimator {

    private final Random random = new Random();
    protected final Config mConfig;

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    /** A tilt in degrees, in [-14.3, 14.3). */
    public float randomRotation() {
        return random.nextFloat() * 28.6f - 14.3f;
    }

    /**
     * The path of one heart. It is longer the more hearts fly (counter) and the larger factor is.
     */
    public Path createPath(AtomicInteger counter, View view, int factor) {
        int x = mConfig.xPointFactor + random.nextInt(mConfig.xRand);
        int x2 = mConfig.xPointFactor + random.nextInt(mConfig.xRand);
        int y = view.getHeight() - mConfig.initY;
        int length = counter.intValue() * 15 + mConfig.animLength * factor + random.nextInt(mConfig.animLengthRand);
        int bend = length / mConfig.bezierFactor;
        int yMiddle = y - length / 2;
        int yEnd = y - length;
        Path path = new Path();
        path.moveTo(mConfig.initX, y);
        path.cubicTo(mConfig.initX, y - bend, x, yMiddle + bend, x, yMiddle);
        path.moveTo(x, yMiddle);
        path.cubicTo(x, yMiddle - bend, x2, yEnd + bend, x2, yEnd);
        return path;
    }

    /**
     * Adds source to parent and starts its flight.
     */
    public abstract void start(View source, ViewGroup parent);

    /**
     * How hearts fly: where they start, how far they sway and rise, their size and how long they
     * take.
     */
    public static class Config {
        public int initX;
        public int initY;
        public int xRand;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int animLength;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        /**
         * The layout's HeartLayout attributes, for a heart of that size starting at (x, y above
         * the bottom) and swaying around xPoint.
         */
        public static Config fromTypeArray(TypedArray typedArray, float x, float y, int xPoint, int heartWidth, int heartHeight) {
            Config config = new Config();
            config.initX = (int) x;
            config.initY = (int) y;
            config.xPointFactor = xPoint;
            config.heartWidth = heartWidth;
            config.heartHeight = heartHeight;
            config.xRand = Math.max(1, typedArray.getDimensionPixelOffset(R.styleable.HeartLayout_heart_xRand, UIUtils.dip2px(50)));
            config.animLength = typedArray.getDimensionPixelOffset(R.styleable.HeartLayout_heart_animLength, UIUtils.dip2px(150));
            config.animLengthRand = Math.max(1, typedArray.getDimensionPixelOffset(R.styleable.HeartLayout_heart_animLengthRand, UIUtils.dip2px(100)));
            config.bezierFactor = Math.max(1, typedArray.getInteger(R.styleable.HeartLayout_heart_bezierFactor, 6));
            config.animDuration = typedArray.getInteger(R.styleable.HeartLayout_heart_animDuration, 3000);
            return config;
        }
    }
}

package com.midenix.peanut.view.observablerecyclerView;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Helpers for the views that follow a scroll.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * value, kept within [minValue, maxValue].
     */
    public static float getFloat(float value, float minValue, float maxValue) {
        return Math.min(maxValue, Math.max(minValue, value));
    }

    /**
     * Runs runnable once, after the next layout of view, when its size is known.
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                runnable.run();
            }
        });
    }
}

package com.midenix.peanut.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds made in code: rounded rectangles and their pressed states.
 */
public class DrawableUtils {

    /**
     * A rounded rectangle of the fill colour with a 1 px border of strokeColor (none when it is 0).
     */
    public static GradientDrawable createDrawable(int fillColor, int strokeColor, int radius) {
        return createDrawable(fillColor, strokeColor, 1, radius, 0);
    }

    /**
     * A rounded rectangle of the fill colour with a border of strokeColor, strokeWidth px wide (none
     * when the colour is 0); dashWidth above 0 draws the border in dashes of that length.
     */
    public static GradientDrawable createDrawable(int fillColor, int strokeColor, int strokeWidth, int radius, int dashWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeColor != 0) {
            if (dashWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashWidth);
            } else {
                drawable.setStroke(strokeWidth, strokeColor);
            }
        }
        return drawable;
    }

    /**
     * normal, replaced by pressed while the view is pressed.
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}

/*
 * Builds a rounded-or-shaped background drawable in one of three fixed colors chosen at random,
 * passing the resolved color and 80dp converted to pixels to DrawableUtils.createDrawable.
 */
package com.midenix.peanut.data;

import android.graphics.drawable.Drawable;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.DrawableUtils;

import java.util.Random;

public class DrawableProvider {

    private static int[] backgroundColorIds = new int[]{
            R.color.color_8fcfd3,
            R.color.color_70e59d,
            R.color.color_f4bfd2
    };

    public static Drawable getRandomBackground() {
        Random ran = new Random();
        // nextInt(3) yields 0, 1 or 2, matching the three array entries, so adding a color needs
        // this bound raised too.
        int ranNum = ran.nextInt(3);
        int colorId = backgroundColorIds[ranNum];
        return DrawableUtils.createDrawable(UIUtils.getColor(colorId), UIUtils.getColor(colorId), UIUtils.dip2px(80));
    }
}

package com.midenix.peanut.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small animations of the app's controls.
 */
public class AnimatorUtil {

    /** Swells the praise icon and lets it settle back, as a praise is given. */
    public static void scalePraiseView(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(300);
        set.start();
    }
}

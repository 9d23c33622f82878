/*
 * Ends the date home reveal: once the animation finishes, the animated view is removed from layout
 * and the result view is shown, while start and repeat events do nothing.
 */
package com.midenix.peanut.date;

import android.view.View;
import android.view.animation.Animation;

final class DateHomeAnimationListener implements Animation.AnimationListener {
    final DateHomeActivity activity;

    DateHomeAnimationListener(DateHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.animatedView.setVisibility(View.GONE);
        activity.resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}

package com.midenix.peanut.view.custome;

import android.animation.Animator;

/**
 * An animator listener that does nothing; subclasses override the events they need.
 */
public abstract class MyAmimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

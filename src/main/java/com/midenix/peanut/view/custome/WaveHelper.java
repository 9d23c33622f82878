/*
 * Animates a view's vertical scale between 0.3 and 1 while started; at most one animator runs, and
 * cancelling resets the view to full height.
 */
package com.midenix.peanut.view.custome;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a wave view up and down while a voice is recorded.
 */
public class WaveHelper {

    private final View wave;
    private ObjectAnimator animator;

    public WaveHelper(View wave) {
        this.wave = wave;
    }

    /**
     * Cancels any running animator first, so repeated calls never stack two animators on the same
     * view; with REVERSE repeat, one shrink and grow cycle takes 1.2 seconds.
     */
    public void start() {
        cancel();
        animator = ObjectAnimator.ofFloat(wave, "scaleY", 0.3f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the scale even when nothing was running, so the wave never stays stuck part way.
        wave.setScaleY(1f);
    }
}

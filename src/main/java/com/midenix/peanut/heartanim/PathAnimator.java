/*
 * Animates heart views along paths inside their parent. start adds the view to the parent at the
 * configured heart size and builds a path and a random rotation through the inherited helpers. It
 * then runs a PathAnimation with a linear interpolator for the configured duration. Each frame
 * moves the view along the measured path, turns it, scales it through a short pop-in and fades it
 * out. A listener counts running hearts and, when one ends, removes its view on the main thread.
 */
package com.midenix.peanut.heartanim;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class PathAnimator extends AbstractPathAnimator{

    /**
     * Number of hearts from this animator whose animation has started and not yet ended; it is
     * passed to createPath for every new heart.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);

    final static class PathAnimation extends Animation {

        private PathMeasure pathMeasure;
        private float pathLength;
        private View heart;
        private float rotation;

        public PathAnimation(Path path, float rotation, View parent, View heart) {
            // With forceClosed false the length is that of the path as drawn; it is measured once
            // and reused on every frame.
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = pathMeasure.getLength();
            this.heart = heart;
            this.rotation = rotation;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // Only the position is applied: the view is translated to the point at the same
            // fraction of the length, for example halfway along at interpolatedTime 0.5.
            pathMeasure.getMatrix(interpolatedTime * pathLength,matrix, PathMeasure.POSITION_MATRIX_FLAG);

            // Rotation and scale are set on the view itself rather than on the Transformation; the
            // rotation grows linearly from 0 to the chosen angle.
            heart.setRotation(rotation * interpolatedTime);

            {
                float scaleX = 1, scaleY = 1;
                // The pop-in covers the first tenth of the run: the phases end at fractions 0.2/3
                // and 0.3/3. In the first phase scale rises from 0.2 to 1.1 (0.65 at 0.1/3); in
                // the second it eases from 1.1 back to 1.0; after that it stays 1.
                if (interpolatedTime * 3000 < 200) {
                    final float start = 0f;
                    final float end = 0.2f / 3;
                    float scaleT = (interpolatedTime - start) / (end - start) * (1.1f - 0.2f) + 0.2f;
                    scaleX = scaleT;
                    scaleY = scaleT;
                } else if (interpolatedTime * 3000 < 300) {
                    final float start = 0.2f / 3;
                    final float end = 0.3f / 3;
                    float scaleT = (interpolatedTime - start) / (end - start) * (1.0f - 1.1f) + 1.1f;
                    scaleX = scaleT;
                    scaleY = scaleT;
                }
                heart.setScaleX(scaleX);
                heart.setScaleY(scaleY);
            }

            {
                // Fades linearly, fully transparent when the run ends.
                t.setAlpha(1 - interpolatedTime);
            }
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View source, final ViewGroup parent) {
        // The view is added at the configured heart size before the animation is built, so it is
        // already a child of parent when the animation starts.
        parent.addView(source, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        PathAnimation animation = new PathAnimation(createPath(runningCount, parent, 2), randomRotation(), parent, source);
        animation.setDuration(mConfig.animDuration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runningCount.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted instead of done inside the end callback, so the parent is not
                // changed while it is still dispatching the animation.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(source);
                    }
                });
                runningCount.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setInterpolator(new LinearInterpolator());
        source.startAnimation(animation);
    }
}

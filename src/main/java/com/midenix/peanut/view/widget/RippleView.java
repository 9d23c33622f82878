/*
 * Draws two stroked rings around the view's centre. Once startRippleAnimation is called, the whole
 * view grows from 40% to full size while fading out, repeating every 1.5 seconds until
 * stopRippleAnimation.
 */
package com.midenix.peanut.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the middle of the view while the 碰碰 game looks for someone.
 */
public class RippleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#FF7043"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer ring fits inside the smaller side, and the 2px inset is half of the 4px stroke
        // so the stroke is not clipped. Example: a 200x300 view gives an outer radius of 98 and an
        // inner radius of 64.68.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.66f, paint);
    }

    public void startRippleAnimation() {
        // Scale and alpha are animated on the view itself, so onDraw never changes. Each call
        // makes a new animator and keeps only the latest one for stopping.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            // Cancel leaves the view at whatever scale and alpha the last frame reached.
            animator.cancel();
        }
    }
}

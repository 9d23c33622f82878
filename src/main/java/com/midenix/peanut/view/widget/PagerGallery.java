/*
 * Turns each fling into a single step: it ignores the fling's speed and replays a left or right
 * arrow key to the gallery, so one item moves per swipe.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery that moves one item a fling, as a pager does.
 */
public class PagerGallery extends Gallery {

    public PagerGallery(Context context) {
        super(context);
    }

    public PagerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe that ends to the right of where it began goes back; missing events count as
        // forward.
        boolean back = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(back ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}

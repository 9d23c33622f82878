package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a screen that the window resizes for the soft keyboard. It tells its listener when
 * the keyboard shows, that is when its height shrinks by more than a quarter, and when it hides
 * again.
 */
public class SoftInputResizeRelativeLayout extends RelativeLayout {

    private SoftinputReceiver.OnSoftStateListener listener;
    private boolean softShown;

    public SoftInputResizeRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftStateChangeListener(SoftinputReceiver.OnSoftStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw || listener == null) {
            return;
        }
        if (!softShown && oldh - h > oldh / 4) {
            softShown = true;
            listener.onSoftDisplay();
        } else if (softShown && h > oldh) {
            softShown = false;
            listener.onSoftHide();
        }
    }

    /**
     * What the layout reports about the soft keyboard.
     */
    public static class SoftinputReceiver {

        public interface OnSoftStateListener {

            void onSoftDisplay();

            void onSoftHide();
        }
    }
}

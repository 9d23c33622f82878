package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout root of a screen that the window resizes for the soft keyboard; like
 * SoftInputResizeFrameLayout it tells its listener when the keyboard shows and hides.
 */
public class SoftInputResizeLayout extends LinearLayout {

    private SoftinputReceiver.OnSoftStateListener listener;
    private boolean softShown;

    public SoftInputResizeLayout(Context context) {
        super(context);
    }

    public SoftInputResizeLayout(Context context, AttributeSet attrs) {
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

    /** What the layout reports about the soft keyboard: the same listener as the frame layout's. */
    public static class SoftinputReceiver extends SoftInputResizeFrameLayout.SoftinputReceiver {
    }
}

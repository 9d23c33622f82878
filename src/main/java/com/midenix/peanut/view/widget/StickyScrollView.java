package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * A scroll view under a see-through top bar: the bar's background turns opaque as the content
 * scrolls over the height of the top photo, and a sticky view, when one is given and sticking is
 * on, stays just below the bar once it reaches it.
 */
public class StickyScrollView extends ScrollView {

    private View stickyView;
    private Drawable topbarBackground;
    private boolean stickyEnable = true;
    private int paddingSticky;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * stickyView may be null for none; topbarBackground is the bar's background whose alpha
     * follows the scroll.
     */
    public void init(View stickyView, Drawable topbarBackground) {
        this.stickyView = stickyView;
        this.topbarBackground = topbarBackground;
        updateSticky(getScrollY());
    }

    public void setStickyEnable(boolean stickyEnable) {
        this.stickyEnable = stickyEnable;
        updateSticky(getScrollY());
    }

    /**
     * The height of the bar the sticky view stays below.
     */
    public void setPaddingSticky(int paddingSticky) {
        if (this.paddingSticky != paddingSticky) {
            this.paddingSticky = paddingSticky;
            updateSticky(getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky(t);
    }

    private void updateSticky(int scrollY) {
        if (topbarBackground != null) {
            int fade = Math.max(1, UIUtils.getDimens(R.dimen.space_photo_height) - paddingSticky);
            topbarBackground.setAlpha(Math.min(255, Math.max(0, scrollY * 255 / fade)));
        }
        if (stickyView != null) {
            float stuck = stickyView.getTop() - scrollY - paddingSticky;
            stickyView.setTranslationY(stickyEnable && stuck < 0 ? -stuck : 0);
        }
    }
}

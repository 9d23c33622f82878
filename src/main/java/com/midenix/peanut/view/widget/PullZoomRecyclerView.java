/*
 * Wraps an ObservableRecyclerView in a frame that takes over downward drags made while the list is
 * at its top. Once such a drag passes the touch slop, the frame intercepts it. Each later move
 * sets the header container's height to its rest height plus half the drag, and scales the zoom
 * view by the same fraction. On release an animator brings the extra height back to zero. Zooming
 * needs a header container and a positive rest height, set through setHeaderContainer or
 * setHeaderHeight; without them touches pass through unchanged.
 */
package com.midenix.peanut.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.midenix.peanut.view.observablerecyclerView.ObservableRecyclerView;

/**
 * A list whose header stretches when it is pulled down past its top: the header container grows
 * by half the pull and the zoom view scales with it; on release both spring back.
 */
public class PullZoomRecyclerView extends FrameLayout {

    private final ObservableRecyclerView recyclerView;
    private View zoomView;
    private ViewGroup headerContainer;
    private int headerHeight;
    /**
     * Distance in pixels a finger must move down before a pull counts as zooming rather than a tap
     * or a list scroll.
     */
    private final int touchSlop;
    /**
     * Y of the touch down, then moved to the point where zooming began so the pull starts from
     * zero.
     */
    private float downY;
    /**
     * True from the intercepted move until up or cancel; while true, onTouchEvent drives the
     * header instead of the frame's default handling.
     */
    private boolean zooming;
    /**
     * Kept so that a new pull can cancel a spring-back that is still running.
     */
    private ValueAnimator springBack;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new ObservableRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The header row's height at rest, once it is known.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * The view that scales while the header is pulled.
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * The header row that grows while it is pulled; its height at rest is the one it has now.
     */
    public void setHeaderContainer(ViewGroup headerContainer) {
        // The rest height is read from the layout params only when the container changes, and it
        // overwrites any value given to setHeaderHeight. A WRAP_CONTENT or MATCH_PARENT height is
        // negative, so it turns zooming off through the check in onInterceptTouchEvent.
        if (this.headerContainer != headerContainer && headerContainer.getLayoutParams() != null) {
            headerHeight = headerContainer.getLayoutParams().height;
        }
        this.headerContainer = headerContainer;
    }

    private boolean atTop() {
        // canScrollVertically(-1) is false when the list cannot move further up, that is when its
        // first row is fully shown.
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerContainer == null || headerHeight <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16px and a down at y=100, a move to y=120 starts zooming
                // and resets downY to 120, so the header grows from its rest height without a
                // jump.
                if (!zooming && atTop() && ev.getY() - downY > touchSlop) {
                    zooming = true;
                    downY = ev.getY();
                    if (springBack != null) {
                        springBack.cancel();
                    }
                    // Returning true takes the rest of the gesture from the list, so the following
                    // events arrive at onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the drag below downY, never negative: dragging 200px down adds 100px,
                // and dragging back above the start leaves the rest height.
                pull((int) Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                release();
                return true;
        }
        // Other actions while zooming are consumed so they do not reach the default handling.
        return true;
    }

    private void pull(int extra) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Example: a rest height of 300 with an extra of 100 gives a height of 400.
        params.height = headerHeight + extra;
        headerContainer.setLayoutParams(params);
        // The zoom view scales by the fraction the container grew, 1 + 100/300 ≈ 1.33. It is
        // skipped when it is the container itself, which already grows through its height.
        if (zoomView != null && zoomView != headerContainer) {
            float scale = 1f + extra / (float) headerHeight;
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }

    private void release() {
        // The extra is whatever the last pull left above the rest height.
        int extra = headerContainer.getLayoutParams().height - headerHeight;
        if (extra <= 0) {
            // pull(0) puts back the rest height and a scale of 1 at once, with no animation.
            pull(0);
            return;
        }
        // Animates the extra from its current value down to 0 over 200 ms; each frame calls pull,
        // so height and scale shrink together.
        springBack = ValueAnimator.ofInt(extra, 0);
        springBack.setDuration(200);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }
}

// Stand-in for uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout (ActionBar-PullToRefresh, which no registry serves): a frame that turns a downward pull on a child at its top into a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.RecyclerViewDelegate;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Turns a downward pull, begun past the touch slop on a child that is at its top, into a refresh,
 * and reports each stage to the listener. Unlike the library, whose attacher shows and animates a
 * header view in the window, this stub draws no header at all. It also never reads
 * Options.minimizeDelay, so only refreshScrollDistance and refreshOnUp change how it behaves.
 */
public class PullToRefreshLayout extends FrameLayout {

    private Options options = new Options();
    private OnRefreshListener listener;
    private boolean allChildrenArePullable;
    private boolean refreshing;
    private boolean pulling;
    private boolean fullyPulled;
    private float downY;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Options options, OnRefreshListener listener, boolean allChildrenArePullable) {
        this.options = options;
        this.listener = listener;
        this.allChildrenArePullable = allChildrenArePullable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refreshing state; turning it on from outside does not call onRefreshStarted. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            setRefreshComplete();
        } else {
            this.refreshing = true;
        }
    }

    public void setRefreshComplete() {
        boolean was = refreshing;
        refreshing = false;
        if (was && listener != null) {
            listener.onShowTopBarView();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            fullyPulled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!pulling && !refreshing && ev.getY() - downY > touchSlop
                    && isReadyForPull(ev.getX(), ev.getY())) {
                pulling = true;
                if (listener != null) {
                    listener.onPullStart();
                }
            }
            break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (!fullyPulled && ev.getY() - downY >= options.refreshScrollDistance * getHeight()) {
                fullyPulled = true;
                if (listener != null) {
                    listener.onReleaseToRefresh();
                }
                if (!options.refreshOnUp) {
                    endPull();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            endPull();
            break;
        }
        return true;
    }

    private void endPull() {
        pulling = false;
        if (listener != null) {
            listener.onPullEnd(fullyPulled);
        }
        if (fullyPulled) {
            refreshing = true;
            if (listener != null) {
                listener.onRefreshStarted(this);
            }
        }
    }

    /** A pull starts on the pullable child under the touch when that child is at its top. */
    private boolean isReadyForPull(float x, float y) {
        if (!allChildrenArePullable) {
            return false;
        }
        Rect rect = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return delegateFor(child).isReadyForPull(child, x - child.getLeft(), y - child.getTop());
            }
        }
        return false;
    }

    private static ViewDelegate delegateFor(View view) {
        if (view instanceof RecyclerView) {
            return new RecyclerViewDelegate();
        }
        if (view instanceof AbsListView) {
            return new ViewDelegate() {
                @Override
                public boolean isReadyForPull(View view, float x, float y) {
                    AbsListView list = (AbsListView) view;
                    return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                            && list.getChildAt(0).getTop() >= list.getPaddingTop());
                }
            };
        }
        return new ViewDelegate() {
            @Override
            public boolean isReadyForPull(View view, float x, float y) {
                return !view.canScrollVertically(-1);
            }
        };
    }
}

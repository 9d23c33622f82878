// Stand-in for com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader (a header-view library no registry serves): a header that sits above a RecyclerView's first row and scrolls with it.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A layout shown over the top of a RecyclerView. attachTo puts it and the RecyclerView in one
 * frame (unless the header already has a parent), keeps room for it above the first row with an
 * item decoration, and moves it with that row as the list scrolls. A drag that starts on the
 * header scrolls the list.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recycler;
    private final int touchSlop;
    private float downX;
    private float downY;
    /** Whether the list has seen the down event of the gesture now forwarded to it. */
    private boolean downForwarded;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachTo(RecyclerView recyclerView) {
        recycler = recyclerView;
        if (getParent() == null) {
            ViewParent parent = recyclerView.getParent();
            FrameLayout frame = new FrameLayout(recyclerView.getContext());
            frame.setLayoutParams(recyclerView.getLayoutParams());
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(recyclerView);
                group.removeViewAt(index);
                group.addView(frame, index);
            }
            frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isInFirstRow(parent, view)) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop && recycler != null) {
                    recycler.invalidateItemDecorations();
                }
                follow();
            }
        });
    }

    /** Whether the row of view is the list's first one, which the header sits above. */
    private static boolean isInFirstRow(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return position == 0;
    }

    /** Puts the header on top of the first row, or out of sight once that row has scrolled away. */
    private void follow() {
        if (recycler == null) {
            return;
        }
        float offset = -getHeight();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (isInFirstRow(recycler, child)) {
                offset = recycler.getLayoutManager().getDecoratedTop(child);
                break;
            }
        }
        setTranslationY(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recycler == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downForwarded = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recycler == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            forward(ev);
            downForwarded = true;
            return true;
        }
        if (!downForwarded) {
            // The gesture began on a child of the header: the list gets its start first.
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            down.setLocation(downX, downY);
            forward(down);
            down.recycle();
            downForwarded = true;
        }
        forward(ev);
        return true;
    }

    /** Hands the event to the list, in the list's coordinates. */
    private void forward(MotionEvent ev) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.offsetLocation(getX() - recycler.getX(), getY() - recycler.getY());
        recycler.onTouchEvent(copy);
        copy.recycle();
    }
}

package com.midenix.peanut.pair.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of swipe cards made by an adapter: the first item is the top card, the next ones lie
 * under it. The top card follows the finger; let go beyond a third of the view's width it flies
 * out to that side, the listener removes its item from the adapter and hears which side it left
 * by, otherwise it goes back. A tap on it is a click. swipeLeft and swipeRight send it out as a
 * finger would.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /** A tap on the top card, with its item. */
    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }

    /** What the cards tell: a card left by a side, the stack runs out, a drag and its end. */
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * The top card was dragged: progress from -1 (left) to 1 (right), and the offset, which is
         * beyond ±1 where letting go sends the card out.
         */
        void onScroll(float scrollProgressPercent, float scrollOffset);

        void onActionUp(Object dataObject);
    }

    /** Cards shown at once, and how much lower and smaller each one under the top lies. */
    private static final int MAX_VISIBLE = 3;
    private static final float STACK_OFFSET_DP = 8;
    private static final float STACK_SCALE = 0.05f;
    private static final float MAX_ROTATION = 15;
    private static final long ANIMATION_MS = 200;

    private Adapter adapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildCards();
        }

        @Override
        public void onInvalidated() {
            rebuildCards();
        }
    };
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private ViewPager parentViewPager;
    private boolean needInAnim;
    private boolean isNeedSwipe = true;
    private boolean useAble = true;
    /** True while the top card flies out; the stack takes no touch meanwhile. */
    private boolean flying;
    private View topCard;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        rebuildCards();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("the top card is always the first item");
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** The pager around the stack, kept from taking a card's drag. */
    public void setParentViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    /** Whether a new top card comes in growing from the stack. */
    public void setNeedInAnim(boolean needInAnim) {
        this.needInAnim = needInAnim;
    }

    /** Whether the finger may drag the cards; the swipe methods work either way. */
    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    /** Whether the cards take drags and swipes now. */
    public void setUseAble(boolean useAble) {
        this.useAble = useAble;
    }

    public void swipeLeft() {
        flyOut(false);
    }

    public void swipeRight() {
        flyOut(true);
    }

    /** Lays the first items out as cards again, the first on top. */
    private void rebuildCards() {
        View oldTop = topCard;
        removeAllViewsInLayout();
        topCard = null;
        flying = false;
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        // The deepest card is added first, so the top card is drawn last.
        for (int position = count - 1; position >= 0; position--) {
            View card = adapter.getView(position, null, this);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(card, -1, params, true);
            placeInStack(card, position);
            if (position == 0) {
                topCard = card;
            }
        }
        if (topCard != null && needInAnim && topCard != oldTop) {
            topCard.setScaleX(1 - STACK_SCALE);
            topCard.setScaleY(1 - STACK_SCALE);
            topCard.animate().scaleX(1).scaleY(1).setDuration(ANIMATION_MS).start();
        }
        requestLayout();
        invalidate();
    }

    private void placeInStack(View card, int depth) {
        card.setTranslationX(0);
        card.setTranslationY(depth * STACK_OFFSET_DP * getResources().getDisplayMetrics().density);
        card.setRotation(0);
        card.setScaleX(1 - depth * STACK_SCALE);
        card.setScaleY(1 - depth * STACK_SCALE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            child.measure(childSpec(params.width, width), childSpec(params.height, height));
        }
    }

    private static int childSpec(int size, int available) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childLeft = (width - child.getMeasuredWidth()) / 2;
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private boolean canDrag() {
        return topCard != null && useAble && isNeedSwipe && !flying;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canDrag()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                if (parentViewPager != null) {
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    if (parentViewPager != null) {
                        parentViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(dy);
                    topCard.setRotation(MAX_ROTATION * dx / Math.max(getWidth(), 1));
                    if (flingListener != null) {
                        float offset = dx / flingDistance();
                        flingListener.onScroll(Math.max(-1, Math.min(1, offset)), offset);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getX() - downX;
                if (!dragging) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(event, topCard, adapter.getItem(0));
                    }
                    return true;
                }
                dragging = false;
                if (flingListener != null) {
                    flingListener.onActionUp(adapter.getItem(0));
                }
                if (Math.abs(dx) >= flingDistance()) {
                    flyOut(dx > 0);
                } else {
                    goBack();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    goBack();
                }
                return true;
            default:
                return true;
        }
    }

    /** How far the top card must be dragged to go out: a third of the view's width. */
    private float flingDistance() {
        return Math.max(getWidth(), 1) / 3f;
    }

    private void goBack() {
        topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS).setListener(null).start();
        if (flingListener != null) {
            flingListener.onScroll(0, 0);
        }
    }

    /** Sends the top card out by the side; when it is gone, its item leaves the adapter. */
    private void flyOut(final boolean right) {
        if (topCard == null || !useAble || flying) {
            return;
        }
        flying = true;
        final Object dataObject = adapter.getItem(0);
        float distance = Math.max(getWidth(), topCard.getWidth()) * 1.5f + 1;
        topCard.animate()
                .translationX(right ? distance : -distance)
                .rotation(right ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIMATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeListener(this);
                        cardExited(right, dataObject);
                    }
                })
                .start();
    }

    private void cardExited(boolean right, Object dataObject) {
        flying = false;
        if (flingListener == null) {
            return;
        }
        flingListener.removeFirstObjectInAdapter();
        if (right) {
            flingListener.onRightCardExit(dataObject);
        } else {
            flingListener.onLeftCardExit(dataObject);
        }
        flingListener.onAdapterAboutToEmpty(adapter.getCount());
    }
}

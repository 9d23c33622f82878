package com.flyup.ui.holder;

import android.view.View;

/**
 * Holds the view of one item: the constructor builds it with initView(), and every setData
 * refreshes it with refreshView(). A list adapter also tells the holder its item's position.
 */
public abstract class BaseHolder<T> {

    protected String TAG = getClass().getSimpleName();

    private final View rootView;
    private T data;
    private int position;

    public BaseHolder() {
        rootView = initView();
    }

    /**
     * Builds the item's view. It runs inside the constructor, before the subclass's own
     * constructor body and field initialisers.
     */
    protected abstract View initView();

    /**
     * Shows getData() in the view.
     */
    public abstract void refreshView();

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public T getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

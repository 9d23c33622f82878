package com.flyup.ui.holder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.flyup.common.utils.UIUtils;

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

    /** Inflates a data-binding layout, unattached, and returns its binding. */
    protected <B extends ViewDataBinding> B inflate(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(UIUtils.getContext()), layoutId, null, false);
    }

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

package com.midenix.peanut.basemvp;

import com.midenix.peanut.presenter.Presenter;

/**
 * A presenter that a screen attaches itself to as its view while it lives; answers that arrive
 * after the screen detached are dropped.
 */
public class BasePresenter<V> extends Presenter {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once the screen is gone. */
    protected V getView() {
        return view;
    }

    protected boolean isViewAttached() {
        return view != null;
    }
}

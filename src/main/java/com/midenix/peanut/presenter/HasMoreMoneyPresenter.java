package com.midenix.peanut.presenter;

import com.midenix.peanut.view.IHasMoreMoneyView;

/**
 * Asks the server, for a screen, whether the signed-in user can pay for what comes next, and hands
 * the answer to the screen's payIntercepte.
 */
public class HasMoreMoneyPresenter extends Presenter {

    private final IHasMoreMoneyView view;

    public HasMoreMoneyPresenter(IHasMoreMoneyView view) {
        this.view = view;
    }
}

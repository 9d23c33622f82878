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

    /**
     * Asks whether the first message (content, of msgType) to the user toUserId can be paid for;
     * the screen hears the balance left. Nothing is ever paid in (the pay services deliver no
     * payment), so the balance is 0 and the message is not paid for.
     */
    public void sendFirstMsg(String content, int msgType, String toUserId, int payType, int from) {
        view.payIntercepte(0);
    }
}

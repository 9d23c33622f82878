package com.midenix.peanut.view;

/**
 * A screen that asks whether the signed-in user can pay for what comes next (a chat, a pairing);
 * payIntercepte gets the server's answer.
 */
public interface IHasMoreMoneyView {

    void payIntercepte(int type);
}

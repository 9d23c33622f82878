package com.midenix.peanut.view;

/**
 * The cash-out and top-up screen: the server took its order.
 */
public interface CashView {

    void showSuccessDialog();
}

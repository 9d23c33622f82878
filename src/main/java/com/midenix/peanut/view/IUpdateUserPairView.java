package com.midenix.peanut.view;

/**
 * The end of pair stage 1 as its presenter sees it: whether the choice was sent, and the pay wall.
 */
public interface IUpdateUserPairView {

    void updateUserCallback(boolean success);

    void showPayDialog();
}

package com.midenix.peanut.view;

/**
 * The identity verification screen as its presenter sees it.
 */
public interface IdentityVerticationView {

    /** Tells the user why the verification failed; the user may try again. */
    void showToast(String error);

    /** The verification's outcome. */
    void finish(boolean isSuccess);
}

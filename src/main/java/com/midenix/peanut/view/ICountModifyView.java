package com.midenix.peanut.view;

/**
 * The change-password screen, told how the change went.
 */
public interface ICountModifyView {

    void onModifySuccess();

    /** The server refused the change. */
    void onModifyFail();

    /** The server could not be reached. */
    void onModifyError();

    /** The old password was wrong. */
    void onModifyPswError();
}

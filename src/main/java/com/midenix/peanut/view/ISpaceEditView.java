package com.midenix.peanut.view;

/**
 * The screen that edits one text of the signed-in user's profile: the outcome of saving the sign or
 * the nickname.
 */
public interface ISpaceEditView {

    /** The sign is saved. */
    void onUpdateUserSignSuccess();

    /** The server refused the sign. */
    void onUpdateUserSignFail();

    /** The request did not reach the server or got no answer. */
    void onUpdateUserSignError();

    /** The server failed (HTTP 500). */
    void onUpdateUserSignServerError();

    void onUpdateUserNickNameSuccess();

    void onUpdateUserNickNameError();

    /** The text holds a word the server does not allow. */
    void onSensitiveWword();
}

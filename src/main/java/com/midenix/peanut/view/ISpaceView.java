package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserView;

/**
 * A space that shows a user's profile; SpacePresenter hands it the server's answers.
 */
public interface ISpaceView {

    /** The user's profile, or null when the answer held none. */
    void refreshUserInfo(UserView userView);

    /** The profile could not be had from the server. */
    void onGetUserInfoServerError();
}

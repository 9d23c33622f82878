package com.midenix.peanut.view;

/**
 * A screen that uploads the user's avatar.
 */
public interface IUploadAvatarView {

    void startHome();

    void getUserBigIconSuccess(String originIcon);

    default void uploadIconSuccess() {
    }
}

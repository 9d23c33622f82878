package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserView;

/**
 * Told when a user's space has loaded the user.
 */
public interface GetUserInfoSuccess {
    void getUserInfoSuccess(UserView userView);
}

package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetMeUserInfoResponse;

/**
 * A screen that shows the signed-in user's profile as GeMeUserInfoModel loads it.
 */
public interface IGetMeUserInfoView {

    /** The server's answer, or null when it could not be had. */
    void onGetMeUserInfoCallback(GetMeUserInfoResponse response);
}

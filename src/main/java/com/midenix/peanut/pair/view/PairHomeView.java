package com.midenix.peanut.pair.view;

import com.midenix.peanut.pair.response.GetUserListResponse;
import com.midenix.peanut.pair.response.PreConditionResponse;

/**
 * The speed-pair page as its presenter sees it: the answers of the pre-condition, the status of
 * the day and the card list, or their failure.
 */
public interface PairHomeView {

    void onPreConditionSuccess(PreConditionResponse preCondition);

    void onPreConditionFailure();

    void onGetUserStatusSuccess(GetUserListResponse getUserListResponse);

    void onGetUserStatusFailure();

    void onGetUserListSuccess(GetUserListResponse getUserListResponse);

    void onGetUserListFailure();
}

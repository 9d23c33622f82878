package com.midenix.peanut.model.bean;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to a follow: coins it earned (money), whether the followed user is online, and the
 * speed-pair state it started.
 */
public class FollowResponse extends BaseResponse {

    public int money;
    public int isOnline;
    public int fastMatchStatus;
}

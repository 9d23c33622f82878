package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/** How many new followers the user has. Only the common answer fields are read. */
public class FollowCountsResponse extends BaseResponse {
}

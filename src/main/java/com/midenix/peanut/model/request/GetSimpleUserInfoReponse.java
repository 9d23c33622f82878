package com.midenix.peanut.model.request;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to GetSimpleUserInfoRequest: a user's short profile.
 */
public class GetSimpleUserInfoReponse extends BaseResponse {
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to storing the user's favourite topics.
 */
public class SetFavoriteTopicResponse extends BaseResponse {
}

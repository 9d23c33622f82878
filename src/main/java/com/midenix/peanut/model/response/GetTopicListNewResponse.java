package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/** All topics of the topic square. Only the common answer fields are read. */
public class GetTopicListNewResponse extends BaseResponse {
}

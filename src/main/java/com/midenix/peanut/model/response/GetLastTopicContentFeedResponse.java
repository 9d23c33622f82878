package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to the check for posts of a topic newer than the last one shown; the topic page
 * reads only its outcome.
 */
public class GetLastTopicContentFeedResponse extends BaseResponse {
}

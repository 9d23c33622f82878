package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The love letters the user has received, newest first; null when the answer carries no list.
 */
public class GetPostcardListResponse extends BaseResponse {

    public List<PostcardResponse> list;
}

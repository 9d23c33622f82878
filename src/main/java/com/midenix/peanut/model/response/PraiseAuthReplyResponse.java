package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to turning on auto-reply to praises: isSucceed 1 on, 0 failed, 2 the conditional
 * reply has no filter conditions yet.
 */
public class PraiseAuthReplyResponse extends BaseResponse {
}

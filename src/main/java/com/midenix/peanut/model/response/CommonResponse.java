package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * An answer that carries nothing beyond the outcome and the message it created.
 */
public class CommonResponse extends BaseResponse {
}

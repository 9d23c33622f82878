package com.midenix.peanut.date.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to a woman's response to a date invitation: status 1 when the date is hers, otherwise
 * another woman took it first or it is gone.
 */
public class FemaleDateResponse extends BaseResponse {
}

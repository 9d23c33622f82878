package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to a like or a pass on a user: isLove is 1 when the like is mutual, opStatus says what
 * the server did with it (1 recorded, 2 already recorded).
 */
public class PraiseResponse extends BaseResponse {

    public int isLove;
    public int opStatus;
}

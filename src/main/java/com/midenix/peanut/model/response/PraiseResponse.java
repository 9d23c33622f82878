package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.QuestionObj;

/**
 * The answer to a like or a pass on a user: isLove is 1 when the like is mutual, opStatus says what
 * the server did with it (1 recorded, 2 already recorded, 4 a question to answer first).
 */
public class PraiseResponse extends BaseResponse {

    public int isLove;
    public int opStatus;
    /** With opStatus 4: the question to answer first. */
    public QuestionObj question;
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.loverletter.LoverLetterBean;

/**
 * One love letter the user has taken from the mailbox, and when it was taken.
 */
public class PostcardResponse extends BaseResponse {

    public LoverLetterBean loveLetterBean;
    public long receiveTime;
}

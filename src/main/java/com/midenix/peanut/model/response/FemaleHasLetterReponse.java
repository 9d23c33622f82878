package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * Whether the signed-in user has already released today's love letter.
 */
public class FemaleHasLetterReponse extends BaseResponse {

    /**
     * 1 when today's letter is out, 0 when the user may still release one.
     */
    public int isRelease;
}

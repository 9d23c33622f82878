package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to a greeting through an interest: bei is the 诚意金 the greeting earned (0 for none).
 */
public class SayInterestHailResponse extends BaseResponse {

    private int bei;

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }
}

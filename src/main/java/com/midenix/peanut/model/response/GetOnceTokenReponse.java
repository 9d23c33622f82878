package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * A token the server accepts once, on the next pairing request.
 */
public class GetOnceTokenReponse extends BaseResponse {

    private String onceToken;

    public String getOnceToken() {
        return onceToken;
    }

    public void setOnceToken(String onceToken) {
        this.onceToken = onceToken;
    }
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * Whether the signed-in user may still greet a user: only once each.
 */
public class IsCanSayHiResponse extends BaseResponse {

    private boolean isCanSayHi;

    public boolean isIsCanSayHi() {
        return isCanSayHi;
    }

    public void setIsCanSayHi(boolean isCanSayHi) {
        this.isCanSayHi = isCanSayHi;
    }
}

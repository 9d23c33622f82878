package com.midenix.peanut.model.request;

/**
 * Binds the signed-in user's WeChat account, by its openId, as the WeChat certification.
 */
public class SetWeChatUidRequest {

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

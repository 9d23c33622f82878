package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The address an uploaded voice is served at, for a post to name it by.
 */
public class PutAudioDynamicResponse extends BaseResponse {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

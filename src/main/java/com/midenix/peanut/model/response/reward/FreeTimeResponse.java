package com.midenix.peanut.model.response.reward;

import com.flyup.model.response.BaseResponse;

/**
 * Whether the signed-in woman may still answer a reward: content 1 when she may, 0 when it is full,
 * over or already answered by her.
 */
public class FreeTimeResponse extends BaseResponse {

    private int content;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}

/*
 * Wraps a single int in a nested Content on top of BaseResponse, so callers read it as
 * getContent().getPoplarity().
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The signed-in user's popularity.
 */
public class GetMyPopularityResponse extends BaseResponse {

    /**
     * Null until setContent is called, so that chained read throws NullPointerException when no
     * Content was set.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        private int poplarity;

        public int getPoplarity() {
            return poplarity;
        }

        public void setPoplarity(int poplarity) {
            this.poplarity = poplarity;
        }
    }
}

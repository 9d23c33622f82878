/*
 * Nests its payload one level down: a Content object holds the DynamicFeedBean list, which callers
 * read as getContent().getData().
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicFeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's hot dynamics, hottest first, each with its poster.
 */
public class GetHotDynamicFeedResponse extends BaseResponse {

    /**
     * Null until setContent is called, so the chained read throws NullPointerException when no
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

        /**
         * A Content made by its constructor starts with an empty list rather than null, though
         * setData can still replace it with null.
         */
        private List<DynamicFeedBean> data = new ArrayList<DynamicFeedBean>();

        public List<DynamicFeedBean> getData() {
            return data;
        }

        public void setData(List<DynamicFeedBean> data) {
            this.data = data;
        }
    }
}

/*
 * Holds one page of a topic feed as parsed from JSON: the posts are in content.data, and hasNext()
 * turns the numeric flag into a boolean for the paging code.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TopicContentFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a topic feed; hasNext is 1 while later pages exist.
 */
public class TopicContentFeedResponse extends BaseResponse {

    private Content content;
    private int hasNext;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Only exactly 1 means more pages; 0, a missing field left at 0, or any other number ends
     * paging.
     */
    public boolean hasNext() {
        return hasNext == 1;
    }

    public static class Content {

        /**
         * Starts empty so a page without data gives an empty list, unless the parsed answer sets
         * data itself.
         */
        private List<TopicContentFeed> data = new ArrayList<TopicContentFeed>();

        public List<TopicContentFeed> getData() {
            return data;
        }

        public void setData(List<TopicContentFeed> data) {
            this.data = data;
        }
    }
}

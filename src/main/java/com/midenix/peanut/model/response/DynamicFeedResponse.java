/*
 * Wraps one page in Content beside the integer hasNext flag, which hasNext() reads as a boolean.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicFeed;

import java.util.ArrayList;

/**
 * One page of a user's dynamics, newest first; hasNext is 1 while later pages exist.
 */
public class DynamicFeedResponse extends BaseResponse {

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
     * Only the exact value 1 counts: an unset field stays 0 and returns false, and a value such as
     * 2 also returns false.
     */
    public boolean hasNext() {
        return hasNext == 1;
    }

    /** The page: its dynamics, and the times the next page starts from. */
    public static class Content {

        /**
         * Starts as an empty list, so a Content built without setData can be iterated at once;
         * setData(null) still puts null back.
         */
        private ArrayList<DynamicFeed> data = new ArrayList<DynamicFeed>();
        /**
         * Both times read 0 when unset.
         */
        private long commonTime;
        private long specialTime;

        public ArrayList<DynamicFeed> getData() {
            return data;
        }

        public void setData(ArrayList<DynamicFeed> data) {
            this.data = data;
        }

        public long getCommonTime() {
            return commonTime;
        }

        public void setCommonTime(long commonTime) {
            this.commonTime = commonTime;
        }

        public long getSpecialTime() {
            return specialTime;
        }

        public void setSpecialTime(long specialTime) {
            this.specialTime = specialTime;
        }
    }
}

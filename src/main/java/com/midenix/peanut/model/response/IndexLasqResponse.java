package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.IndexLasq;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Yuanquan home feed. The content carries the server's time of the page, and
 * newCount users new since the time sent with the request, described by newDesc; hasNext is 1
 * while later pages exist.
 */
public class IndexLasqResponse extends BaseResponse {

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

    public boolean hasNext() {
        return hasNext == 1;
    }

    public static class Content {

        private long currentTime;
        private List<IndexLasq> data = new ArrayList<IndexLasq>();
        private int newCount;
        private String newDesc;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public List<IndexLasq> getData() {
            return data;
        }

        public void setData(List<IndexLasq> data) {
            this.data = data;
        }

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public String getNewDesc() {
            return newDesc;
        }

        public void setNewDesc(String newDesc) {
            this.newDesc = newDesc;
        }
    }
}

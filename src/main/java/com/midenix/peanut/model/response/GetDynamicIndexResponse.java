package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicFeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the feed of all users' dynamics, newest first, with the times the next page starts
 * from; myVideoCertifyState is the viewer's video certification (0 under review, 1 certified, -1
 * none). hasNext is 1 while later pages exist.
 */
public class GetDynamicIndexResponse extends BaseResponse {

    private Content content;
    private int myVideoCertifyState;
    private int hasNext;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public int getMyVideoCertifyState() {
        return myVideoCertifyState;
    }

    public void setMyVideoCertifyState(int myVideoCertifyState) {
        this.myVideoCertifyState = myVideoCertifyState;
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

    /** Whether the page holds any dynamic. */
    public boolean hasData() {
        return content != null && content.getData() != null && !content.getData().isEmpty();
    }

    /** The page: its dynamics and the times the next page starts from. */
    public static class Content {

        private List<DynamicFeedBean> data = new ArrayList<DynamicFeedBean>();
        private long commonTime;
        private long specialTime;

        public List<DynamicFeedBean> getData() {
            return data;
        }

        public void setData(List<DynamicFeedBean> data) {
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

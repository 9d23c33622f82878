package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.MyLikeDynamicItemView;

import java.util.List;

/** A page of the dynamics the signed-in user liked, the latest like first. */
public class GetMyLikeDynamicsResponse extends BaseResponse {

    private Content content;
    private int hasNext;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /** Whether a page follows this one. */
    public boolean hasNext() {
        return hasNext == 1;
    }

    /** The page's dynamics and the cursor to ask for the next page with. */
    public static class Content {

        private long commonTime;
        private List<MyLikeDynamicItemView> data;

        public long getCommonTime() {
            return commonTime;
        }

        public void setCommonTime(long commonTime) {
            this.commonTime = commonTime;
        }

        public List<MyLikeDynamicItemView> getData() {
            return data;
        }

        public void setData(List<MyLikeDynamicItemView> data) {
            this.data = data;
        }
    }
}

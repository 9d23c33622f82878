package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserVisitorBean;

import java.util.List;

/**
 * The visitors of the signed-in user's space since the timestamp asked for, latest first, and the
 * timestamp to ask from next.
 */
public class VistorListResponse extends BaseResponse {

    private long timestamp;
    private List<UserVisitorBean> visitors;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<UserVisitorBean> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<UserVisitorBean> visitors) {
        this.visitors = visitors;
    }
}

package com.midenix.peanut.model.response;

import com.alibaba.fastjson.JSONObject;
import com.flyup.model.response.BaseResponse;

import java.util.ArrayList;

/**
 * Users recommended to like, and the time left before the next batch.
 */
public class GetRecommendResponse extends BaseResponse {

    private long intervalMillis;
    private ArrayList<JSONObject> recommendUsers;

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public ArrayList<JSONObject> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(ArrayList<JSONObject> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }
}

/*
 * Holds one ArrayList of RecommendAreaUser entries beside the common BaseResponse fields, through
 * a plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.RecommendAreaUser;

import java.util.ArrayList;

/**
 * Users near the signed-in user, recommended with the praise notifications.
 */
public class RecommendAreaUserResponse extends BaseResponse {

    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList; it is null
     * until set.
     */
    private ArrayList<RecommendAreaUser> recommendAreaUsers;

    public ArrayList<RecommendAreaUser> getRecommendAreaUsers() {
        return recommendAreaUsers;
    }

    public void setRecommendAreaUsers(ArrayList<RecommendAreaUser> recommendAreaUsers) {
        this.recommendAreaUsers = recommendAreaUsers;
    }
}

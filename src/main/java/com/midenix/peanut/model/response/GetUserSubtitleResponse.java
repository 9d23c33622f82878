/*
 * Holds a list of UserSubtitle entries beside the common BaseResponse fields; the getter returns
 * the stored list itself, so a change made to it shows through.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserSubtitle;

import java.util.List;

/**
 * The impressions sent to a user's space, oldest first.
 */
public class GetUserSubtitleResponse extends BaseResponse {

    private List<UserSubtitle> subtitleList;

    public List<UserSubtitle> getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List<UserSubtitle> subtitleList) {
        this.subtitleList = subtitleList;
    }
}

package com.midenix.peanut.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps of the signed-in user beyond the profile: the ids of the users followed and
 * the balance.
 */
public class UserDatas {

    private List<String> followingIds = new ArrayList<String>();
    private BaseInfo baseInfo;

    public List<String> getFollowingIds() {
        return followingIds;
    }

    public void setFollowingIds(List<String> followingIds) {
        this.followingIds = followingIds;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}

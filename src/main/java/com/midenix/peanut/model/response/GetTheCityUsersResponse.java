package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.RecommendUserView;

import java.util.List;

/**
 * A page of users in the viewer's city, the users stuck to the top by popularity, and the time
 * the next page continues from.
 */
public class GetTheCityUsersResponse extends BaseResponse {

    private List<RecommendUserView> userList;
    private List<RecommendUserView> popularityList;
    private long commTime;

    public List<RecommendUserView> getUserList() {
        return userList;
    }

    public void setUserList(List<RecommendUserView> userList) {
        this.userList = userList;
    }

    public List<RecommendUserView> getPopularityList() {
        return popularityList;
    }

    public void setPopularityList(List<RecommendUserView> popularityList) {
        this.popularityList = popularityList;
    }

    public long getCommTime() {
        return commTime;
    }

    public void setCommTime(long commTime) {
        this.commTime = commTime;
    }

    public boolean hasData() {
        return userList != null && !userList.isEmpty();
    }
}

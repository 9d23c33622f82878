package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserRoundPairView;

import java.util.ArrayList;

/**
 * Today's pair rounds; intervalMillis is the time left before a new batch can be had free, and
 * selectRCount how many picks are left today. errorCode -60 means wait, -71 pay.
 */
public class GetPairListResponse extends BaseResponse {

    private long intervalMillis;
    private int selectRCount;
    private ArrayList<UserRoundPairView> userRoundPairViewList;

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public int getSelectRCount() {
        return selectRCount;
    }

    public void setSelectRCount(int selectRCount) {
        this.selectRCount = selectRCount;
    }

    public ArrayList<UserRoundPairView> getUserRoundPairViewList() {
        return userRoundPairViewList;
    }

    public void setUserRoundPairViewList(ArrayList<UserRoundPairView> userRoundPairViewList) {
        this.userRoundPairViewList = userRoundPairViewList;
    }
}

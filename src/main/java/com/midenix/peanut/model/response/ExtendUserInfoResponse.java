package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.Interest;

import java.util.List;

/**
 * More of a user's space, as the viewer sees it: how well the two match (fatePoint, in percent),
 * the user's star sign, the user's interests, the interests the two share, and how many people
 * the user has moved (hotPoint).
 */
public class ExtendUserInfoResponse extends BaseResponse {

    private int fatePoint;
    private String constellations;
    private List<Interest> userInterestList;
    private List<Interest> interestList;
    private int hotPoint;

    public int getFatePoint() {
        return fatePoint;
    }

    public void setFatePoint(int fatePoint) {
        this.fatePoint = fatePoint;
    }

    public String getConstellations() {
        return constellations;
    }

    public void setConstellations(String constellations) {
        this.constellations = constellations;
    }

    public List<Interest> getUserInterestList() {
        return userInterestList;
    }

    public void setUserInterestList(List<Interest> userInterestList) {
        this.userInterestList = userInterestList;
    }

    public List<Interest> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<Interest> interestList) {
        this.interestList = interestList;
    }

    public int getHotPoint() {
        return hotPoint;
    }

    public void setHotPoint(int hotPoint) {
        this.hotPoint = hotPoint;
    }
}

package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The user's points now, and each earlier change of them, the newest first.
 */
public class GetPointHistoryList extends BaseResponse {

    private int currentPoint;
    private List<PointView> pointViewList;

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public List<PointView> getPointViewList() {
        return pointViewList;
    }

    public void setPointViewList(List<PointView> pointViewList) {
        this.pointViewList = pointViewList;
    }

    /** One change of the points: how many (negative when spent), why, and when. */
    public static class PointView {
        private int point;
        private String reason;
        private long time;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}

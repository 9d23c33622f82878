package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * Time left before the user's next chance to meet someone (ms); showType 1 asks to show the
 * countdown.
 */
public class GetSpareTimeResponse extends BaseResponse {

    private long spareTime;
    private int showType;

    public long getSpareTime() {
        return spareTime;
    }

    public void setSpareTime(long spareTime) {
        this.spareTime = spareTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}

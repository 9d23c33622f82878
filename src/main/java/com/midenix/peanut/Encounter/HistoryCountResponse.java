/*
 * Response for the history count request; EncounterStartPresenter reads count, raises it to at
 * least 1 and logs it with toString.
 */
package com.midenix.peanut.Encounter;

import com.flyup.model.response.BaseResponse;

public class HistoryCountResponse extends BaseResponse {
    public int count;

    public int sex;

    @Override
    public String toString() {
        return "HistoryCountResponse{" +
                "count=" + count +
                ", sex=" + sex +
                '}';
    }
}

/*
 * Server response carrying a single specialTime value, with a toString that prints it.
 */
package com.midenix.peanut.loverletter;

import com.flyup.model.response.BaseResponse;

public class SpecialTimeResponse extends BaseResponse {

    public long specialTime;

    @Override
    public String toString() {
        return "SpecialTimeResponse{" +
                "specialTime=" + specialTime +
                '}';
    }
}

/*
 * Carries two integer payment flags from the system-settings reply, alongside whatever
 * BaseResponse holds.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

public class GetSystemSettingResponse extends BaseResponse {

    /**
     * 是否开启支付宝的标记
     * */
    public int alipaySign;
    /**
     * 是否是免费支付宝的标记
     * */
    public int alipaySignFree;

}

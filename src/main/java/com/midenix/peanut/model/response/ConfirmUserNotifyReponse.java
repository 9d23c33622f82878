package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The answer to a confirmed pairing: the other user's icon and VIP level.
 */
public class ConfirmUserNotifyReponse extends BaseResponse {

    private String userIcon;
    private int vipLevel;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}

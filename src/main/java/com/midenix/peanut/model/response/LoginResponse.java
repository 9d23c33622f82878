package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserView;

/**
 * The signed-in user's profile; a registration also returns the password the server made for an
 * account that has none of its own.
 */
public class LoginResponse extends BaseResponse {

    private UserView userView;
    private String password;
    private int dailyRecommend;

    /** 1 when the server has today's recommended users for this man. */
    public int getDailyRecommend() {
        return dailyRecommend;
    }

    public void setDailyRecommend(int dailyRecommend) {
        this.dailyRecommend = dailyRecommend;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }
}

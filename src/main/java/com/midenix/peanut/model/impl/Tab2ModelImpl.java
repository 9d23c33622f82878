/*
 * Serves the rating tab. getScoreUserList forwards a caller-built request for the list of users to
 * rate, and score wraps a user id and a score into a ScoreRequest. Both go through the
 * NetworkDataApi singleton and report back through the callback.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.ScoreRequest;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * description：Tab2的数据获取
 */
public class Tab2ModelImpl {
    /**
     * 获取评价用户列表
     *  @param request   请求
     */
    public void getScoreUserList(GetScoreUserRequest request, NetWorkCallBack netWorkCallBack) {
        NetworkDataApi.getInstance().getScoreUserList(request, GetScoreUserResponse.class, netWorkCallBack);
    }


    /***
     * 评价用户
     *  @param scoreUserId   被评价者ID
     * @param score   评价分数
     * @param netWorkCallBack   回调处理网络请求的结果
     */
    public void score(String scoreUserId, int score,NetWorkCallBack netWorkCallBack) {
        ScoreRequest request = new ScoreRequest();
        // The score is sent as given, with no range check here.
        request.setScore(score);
        request.setScoreUserId(scoreUserId);
        NetworkDataApi.getInstance().score(request, CommonResponse.class, netWorkCallBack);
    }
}

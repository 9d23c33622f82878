/*
 * Looks up a user's basic profile by id by wrapping the id in a GetSimpleUserInfoRequest and
 * passing it, together with the GetSimpleUserInfoReponse type, to the NetworkDataApi singleton,
 * which reports back through the caller's callback.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.GetSimpleUserInfoReponse;
import com.midenix.peanut.model.request.GetSimpleUserInfoRequest;
import com.midenix.peanut.net.NetworkDataApi;

public class HxChatModelImpl {
    /**
     *  根据用户Id获取用户信息
     * @param userId 用户Id
     * @param successTask 请求结果回调
     */
    public void getSimpleUserInfo(String userId ,NetWorkCallBack successTask) {

        GetSimpleUserInfoRequest requestModel = new GetSimpleUserInfoRequest();
        requestModel.setUserId(userId);
        NetworkDataApi.getInstance().getSimpleUserInfo(requestModel, GetSimpleUserInfoReponse.class, successTask);
    }
}

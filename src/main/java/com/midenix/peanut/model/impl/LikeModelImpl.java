/*
 * Provides likes from two sources: getLikeFromServer sends an asynchronous request whose result
 * comes back through a callback, while getLikeFromDb reads the locally stored list synchronously
 * through the application's ContentResolver.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.model.ILikeModel;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

/**
 * description：点赞请求数据
 */
public class LikeModelImpl implements ILikeModel {
    @Override
    public void getLikeFromServer(int isRead,NetWorkCallBack netWorkCallBack) {
        GetPraiseRequest request=new GetPraiseRequest();
        // isRead is passed through unchanged, and PraiseModelImpl builds the same GetPraiseRequest
        // type.
        request.setRead(isRead);
        NetworkDataApi.getInstance().getLikeList(request,GetLikeResponse.class,netWorkCallBack);
    }

    @Override
    public List<LikeView> getLikeFromDb() {
        return LikeContract.getLikeList(MyApplication.getInstance().getContentResolver());
    }
}

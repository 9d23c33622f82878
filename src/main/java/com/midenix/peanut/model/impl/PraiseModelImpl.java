/*
 * Supplies praise entries either from the server, asynchronously through a callback, or from local
 * storage, read synchronously through the application context's ContentResolver. It mirrors
 * LikeModelImpl but uses GetPraiseResponse and PraiseContract.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.model.IPraiseModel;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

/**
 * description：点赞请求数据
 */
public class PraiseModelImpl implements IPraiseModel {
    @Override
    public void getPraiseFromServer(int isRead,NetWorkCallBack netWorkCallBack) {
      GetPraiseRequest request=new GetPraiseRequest();
        // isRead is forwarded unchanged through the GetPraiseRequest type that LikeModelImpl also
        // uses.
        request.setRead(isRead);
        NetworkDataApi.getInstance();
        NetworkDataApi.getPraiseList(request,GetPraiseResponse.class,netWorkCallBack);
    }

    @Override
    public List<UserPraiseView> getPraiseFromDb() {
        return PraiseContract.getPraise(MyApplication.getInstance().getApplicationContext().getContentResolver());
    }
}

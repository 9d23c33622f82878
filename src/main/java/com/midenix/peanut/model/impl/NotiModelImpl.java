/*
 * Gives notice messages from two places: getNotiList reads them synchronously from local storage
 * through the application's ContentResolver, and getMsgFromServer starts a network fetch whose
 * messages arrive in the callback. The class holds no fields, so each call is independent.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;

/**
 * description：请求消息数据
 */
public class NotiModelImpl {

    public ArrayList<MessageView> getNotiList(){
      return   NotiContract.getNoticList(MyApplication.getInstance().getContentResolver());
    }
    /**
     * The return value is always null; messages arrive only through the callback.
     */
    public ArrayList<MessageView> getMsgFromServer(String receiveId, int isAll,String msgInboxId,NetWorkCallBack netWorkCallBack){
        GetMsgRequest getMsgRequest = new GetMsgRequest();
        getMsgRequest.setReceiveId(receiveId);
        getMsgRequest.setMsgInboxId(msgInboxId);
        // receiveId, msgInboxId and isAll are copied as given, with no null or range checks here.
        getMsgRequest.setIsAll(isAll);
        NetworkDataApi.getInstance().getNoticList(getMsgRequest,GetMsgReponse.class,netWorkCallBack);
        return null;
    }
}

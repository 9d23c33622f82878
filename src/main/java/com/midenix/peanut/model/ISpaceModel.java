package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;

/**
 * The requests a space makes about its user; each answer goes to the callback.
 */
public interface ISpaceModel {

    void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, NetWorkCallBack callBack);

    void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, NetWorkCallBack callBack);

    void upload(NetWorkCallBack callBack, String filePath);

    void collect(String userId, NetWorkCallBack callBack);

    void updateUserSign(String sign, NetWorkCallBack callBack);

    void spacePraise(long contentId, int praiseType, NetWorkCallBack callBack);

    void sendMsg(Integer clientMsgId, String receiveId, String noteId, String content, NetWorkCallBack callBack);
}

/*
 * Builds requests for sending a chat message and for triggering a gift red-packet event, then
 * hands each one to the NetworkDataApi singleton. Results reach the caller only through the
 * NetWorkCallBack it passes in. Neither method returns a value or keeps state.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.TriggerRedManRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;

public class HomeModelImpl {

    public HomeModelImpl() {
    }
    /**
     * 发送消息
     * @param clientMsgId 客户端消息Id
     * @param receiveId   消息接收者
     * @param noteId      用户动态Id（可选）
     * @param message     消息内容
     * @param successTask 成功发出回调
     */
    public void sendMsg(int clientMsgId, String receiveId, String noteId,String message, NetWorkCallBack successTask) {
        SendMsgRequest requestModel = new SendMsgRequest();
        requestModel.setReceiveId(receiveId);
        requestModel.setMessage(message);
        requestModel.setClientMsgId(clientMsgId);
        requestModel.setNoteId(noteId);
        // The reply is parsed as SendMsgResponse. The noteId argument is copied as given, since
        // the javadoc marks it optional.
        NetworkDataApi.getInstance().sendMsg(requestModel, SendMsgResponse.class, successTask);
    }
    /**
     * 触发红包
     * @param count
     * @param netWorkCallBack
     */
    public void tiggerGiftRedMan(int count,NetWorkCallBack netWorkCallBack){
        TriggerRedManRequest tiggerGiftRedMan=new TriggerRedManRequest();
        tiggerGiftRedMan.setCount(count);
        // Unlike sendMsg, no response class is passed for this call.
        NetworkDataApi.getInstance().triggerRedMan(tiggerGiftRedMan,netWorkCallBack);
    }
}

/*
 * Passes each call on and keeps no state of its own. Message history is read from the local store
 * and returned directly. Sending, answering and gift calls go to NetworkDataApi and report only
 * through the callback.
 */
package com.midenix.peanut.model.impl;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.IChatModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;

/**
 * A chat's messages: read from the phone's message store, sent through the server.
 */
public class ChatModelImpl implements IChatModel {

    @Override
    public void ansQA(String content, long id, int type, NetWorkCallBack callBack) {
        NetworkDataApi.ansQA(content, id, type, callBack);
    }

    @Override
    public void triggerGiftMsg(String giftId, NetWorkCallBack callBack) {
        NetworkDataApi.triggerGiftMsg(giftId, callBack);
    }

    @Override
    public ArrayList<MessageView> getMsgFromDb(String userId, int size, int page) {
        // This method receives size before page, but the two are passed to getMsgByPage as page
        // then size.
        return MessageContract.getMsgByPage(UIUtils.getContentResolver(), userId, page, size);
    }

    @Override
    public void sendMsg(int clientMsgId, MessageView message, NetWorkCallBack callBack) {
        // Only the client message id, the receiver and the content go out. The other MessageView
        // fields are not sent, and noteId stays unset.
        SendMsgRequest request = new SendMsgRequest();
        request.setClientMsgId(clientMsgId);
        request.setReceiveId(message.getReceiveId());
        request.setMessage(message.getContent());
        NetworkDataApi.sendMsg(request, SendMsgResponse.class, callBack);
    }
}

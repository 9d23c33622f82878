package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.MessageView;

import java.util.ArrayList;

/**
 * Where a chat's messages come from and go to: the phone's message store and the server.
 */
public interface IChatModel {

    /** Answers the question of the chat's message id with content (type 0 text, 1 voice). */
    void ansQA(String content, long id, int type, NetWorkCallBack callBack);

    /** Sends the message the gift giftId carries. */
    void triggerGiftMsg(String giftId, NetWorkCallBack callBack);

    /** The page-th (from 0) group of size newest stored messages of the chat with userId, oldest first. */
    ArrayList<MessageView> getMsgFromDb(String userId, int size, int page);

    /** Sends the stored message of row clientMsgId to its receiver. */
    void sendMsg(int clientMsgId, MessageView message, NetWorkCallBack callBack);
}

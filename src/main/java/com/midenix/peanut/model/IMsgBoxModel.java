package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.MessageInboxView;

import java.util.List;

/**
 * Where the inbox comes from: the server, and the phone's conversation store it is kept in.
 */
public interface IMsgBoxModel {

    /** The stored conversations, newest first. */
    List<MessageInboxView> getMsgInBoxFromDb();

    /** The server's inbox: page (from 1) of size conversations, avatars of wide x high. */
    void getMsgInBoxFromServer(int page, int size, int wide, int high, NetWorkCallBack callBack);

    /** Deletes the conversation msgInboxId on the server. */
    void deleteMsgInbox(String msgInboxId, NetWorkCallBack callBack);

    /** Users near the signed-in user, their avatars size pixels wide. */
    void getRecommendArea(int size, NetWorkCallBack callBack);
}

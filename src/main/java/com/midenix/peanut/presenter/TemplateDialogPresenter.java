package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Sends one of the greetings the server offered (a template, by its guid) and keeps the chat's
 * copy of it on the phone.
 */
public class TemplateDialogPresenter extends Presenter {

    public void sendTemplateMsg(int guid, long toUserId) {
        NetworkDataApi.sendTemplateMsg(guid, toUserId, this);
    }

    /**
     * Stores a message of the chat with userId: fromPeer 1 stores it as said by that user (a tip of
     * the chat), 0 as sent by the signed-in user.
     */
    public void createLocalMsg(String userId, String nick, String icon, String content, String msgType, int fromPeer) {
        String myId = MyApplication.getInstance().getUser_2().getUserId();
        MessageView message = new MessageView();
        message.setSendId(fromPeer == 1 ? userId : myId);
        message.setReceiveId(fromPeer == 1 ? myId : userId);
        message.setContent(content);
        message.setMsgType(msgType);
        message.setMsgStatus(2);
        message.setSendTime(System.currentTimeMillis());
        message.setNickName(nick);
        message.setAvatar(icon);
        MessageContract.InsertMsg(UIUtils.getContentResolver(), message);
    }
}

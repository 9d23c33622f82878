package com.midenix.peanut.util;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;

/**
 * Writes the messages that actions leave in a chat with another user.
 */
public class ChatUtils {

    /** A text message of mine in the chat with userId, saying that I followed them. */
    public static void insertFollowMsg(String userId, String avatar, String pic) {
        MessageView message = new MessageView();
        message.setSendId(MyApplication.getInstance().getUser_2().getUserId());
        message.setReceiveId(userId);
        message.setContent("我关注了你");
        message.setMsgType("1");
        message.setMsgStatus(2);
        message.setSendTime(System.currentTimeMillis());
        message.setAvatar(avatar);
        message.setPic(pic);
        MessageContract.InsertMsg(UIUtils.getContentResolver(), message);
    }
}

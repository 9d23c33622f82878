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

    /**
     * A message of mine in the chat with userId, saying that I liked their dynamic guid of type
     * (1 video, 2 pictures, 3 voice), shown with pic; kind 1 is a like of a dynamic.
     */
    public static void insertLikeMsg(int kind, String userId, String avatar, String pic, String guid, String type) {
        MessageView message = new MessageView();
        message.setSendId(MyApplication.getInstance().getUser_2().getUserId());
        message.setReceiveId(userId);
        message.setContent("我喜欢了你的动态");
        message.setMsgType("1");
        message.setMsgStatus(2);
        message.setSendTime(System.currentTimeMillis());
        message.setMsgContentId(guid);
        message.setExt(kind + ":" + type);
        message.setAvatar(avatar);
        message.setPic(pic);
        MessageContract.InsertMsg(UIUtils.getContentResolver(), message);
    }

    /** A text message of mine in the chat with userId: the greeting text I sent through one of their interests. */
    public static void insertInterestSayHiMsg(String userId, String avatar, String text) {
        MessageView message = new MessageView();
        message.setSendId(MyApplication.getInstance().getUser_2().getUserId());
        message.setReceiveId(userId);
        message.setContent(text);
        message.setMsgType("1");
        message.setMsgStatus(2);
        message.setSendTime(System.currentTimeMillis());
        message.setAvatar(avatar);
        MessageContract.InsertMsg(UIUtils.getContentResolver(), message);
    }
}

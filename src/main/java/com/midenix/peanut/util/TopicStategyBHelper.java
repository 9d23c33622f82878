package com.midenix.peanut.util;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.flyup.net.DefaultCallBack;

/**
 * Strategy B of the spaces opened in a batch from a topic's list (the Yuanquan build's space):
 * one tap on the greeting button greets the user with a plain hello, without the greeting
 * dialog, so the user can go on to the next space of the batch.
 */
public class TopicStategyBHelper {

    /** The greeting strategy B sends. */
    static final String HELLO = "你好";

    /**
     * Greets userId at once; from is the page (2 the space) and type the kind of greeting
     * (2 a tap on its button), which the greeting itself does not carry. False when userId is
     * not a user's id, so the caller's dialog takes over.
     */
    public static boolean doStategyB(String userId, int from, int type) {
        try {
            Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return false;
        }
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId(userId);
        request.setMessage(HELLO);
        NetworkDataApi.sayHi(request, SendMsgResponse.class, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object object) {
                if (object instanceof SendMsgResponse && !((SendMsgResponse) object).isSuccessful()) {
                    UIUtils.showToastSafe(((SendMsgResponse) object).getErrorMsg());
                }
                return super.onSuccess(url, object);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                UIUtils.showToastSafe("打招呼失败");
                return super.onFailure(url, e);
            }
        });
        return true;
    }
}

package com.midenix.peanut.view;

/**
 * A screen that binds the signed-in user's WeChat account through WeChatModel.
 */
public interface IWeChatView {

    void onWechatBindCallback(boolean isSuccess);
}

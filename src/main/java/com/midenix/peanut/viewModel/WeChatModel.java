package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IWeChatView;

/**
 * Binds the WeChat account a sign-in gave (its uid) to the signed-in user, which certifies the
 * user's WeChat.
 */
public class WeChatModel extends LibraryModel<IWeChatView> {

    public WeChatModel(IWeChatView view) {
        super(view);
    }

    public void setWeChatUid(String uid) {
        setWeChatUid(uid, 0);
    }

    /** fromPair 1 when the pairing screens asked for the certification. */
    public void setWeChatUid(String uid, int fromPair) {
        NetworkDataApi.bindWeChat(uid, fromPair, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        mView.onWechatBindCallback(!super.onSuccess(url, response) && response.isSuccessful());
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        mView.onWechatBindCallback(false);
        return true;
    }
}

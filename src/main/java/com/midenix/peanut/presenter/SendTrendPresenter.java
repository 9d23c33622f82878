package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISendTrendView;

import java.util.ArrayList;

/**
 * Sends the note of the posting screen: its text with the pictures picked into
 * Constants.mSelectedImage.
 */
public class SendTrendPresenter extends Presenter {

    private final ISendTrendView view;

    public SendTrendPresenter(ISendTrendView view) {
        this.view = view;
    }

    /** Sends the note; actionFrom says which screen asked for it (1: the "action refused" page). */
    public void sendTrend(int actionFrom) {
        String text = view.getTrend();
        if (StringUtil.isEmpty(text) && Constants.mSelectedImage.isEmpty()) {
            view.showToast("说点什么吧~");
            return;
        }
        if (text.length() > 140) {
            view.showToast("最多140个字哦");
            return;
        }
        view.startSend();
        NetworkDataApi.sendPhotoNotes(text, new ArrayList<String>(Constants.mSelectedImage), actionFrom, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response) || !response.isSuccessful()) {
            view.showToast(response != null && response.getErrorMsg() != null ? response.getErrorMsg() : "发布失败");
            view.onSendTrendFail();
            return true;
        }
        view.showToast("发布成功");
        view.onSendTrendSuccess();
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        view.showToast("网络不给力，发布失败");
        view.onSendTrendFail();
        return true;
    }
}

/*
 * Sends the view's text together with the pictures held in Constants.mSelectedImage as a photo
 * note, and reports the outcome through toasts and the view's success or fail callbacks.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISendTrendView;

import java.util.ArrayList;

/**
 * Sends a trend: the view's text with the pictures picked into Constants.mSelectedImage. The
 * server keeps it among the user's notes.
 */
public class SendTrendPresenter extends Presenter {

    private final ISendTrendView view;

    public SendTrendPresenter(ISendTrendView view) {
        this.view = view;
    }

    /** actionFrom is the screen that asked for the trend (1 an intercept page, -1 none). */
    public void sendTrend(int actionFrom) {
        String trend = view.getTrend();
        // A send is refused only when there is neither text nor a picture; either one alone is
        // enough.
        if (StringUtil.isEmpty(trend) && Constants.mSelectedImage.isEmpty()) {
            view.showToast("说点什么或者选几张图片吧");
            return;
        }
        view.startSend();
        // The selected pictures are copied into a new list, so later changes to
        // Constants.mSelectedImage do not alter what is sent.
        NetworkDataApi.sendPhotoNotes(trend, new ArrayList<String>(Constants.mSelectedImage), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            // When the base class's onSuccess returns true, the reply is handled as a failed send,
            // and onFailure gets a null exception.
            return onFailure(url, null);
        }
        if (NetworkDataApi.URL_SEND_PHOTO_NOTES.equals(url)) {
            if (response.isSuccessful()) {
                view.showToast("发布成功");
                view.onSendTrendSuccess();
            } else {
                view.showToast(response.getErrorMsg());
                view.onSendTrendFail();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        view.showToast("发布失败");
        view.onSendTrendFail();
        return super.onFailure(url, e);
    }
}

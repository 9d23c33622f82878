package com.midenix.peanut.loverletter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.LogUtil;

/**
 * Runs a postcard send: it shows the dialog, waits one second, then passes the path and bean to
 * LoverLetterModelImpl with itself as the callback. For the generalSend endpoint, status 1 hides
 * the dialog, closes the screen and shows a success toast. Another status, or a network failure,
 * hides the dialog and shows a failure toast.
 */
public class SendPostcardPresenter extends Presenter {
    private ISendPostcardView view;
    private LoverLetterModelImpl model;

    public SendPostcardPresenter(ISendPostcardView view) {
        this.view = view;
        model = new LoverLetterModelImpl();
    }

    public void sendMedia(final String mediaPath, final GeneralSendBean sendBean) {
        view.showDialog();
        // Because of the 1000 ms delay, the dialog is on screen for at least a second before the
        // request starts.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.sendQuestion(mediaPath, sendBean, SendPostcardPresenter.this);
            }
        }, 1000);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response)) {
            if (url.equals("/plugin/groupMsg/generalSend.gg")) {
                // Only a GeneralSendResponse is inspected; its status decides between closing the
                // screen and staying so the user can retry.
                if (response instanceof GeneralSendResponse) {
                    GeneralSendResponse sendResponse = (GeneralSendResponse) response;
                    if (sendResponse.getStatus() == 1) {
                        LogUtil.e("sendResonse", sendResponse.toString());
                        view.hideDialog();
                        view.finishActivity();
                        UIUtils.showToast("已分享，有人回应会出现在信箱哦！");
                    } else {
                        view.hideDialog();
                        UIUtils.showToast("发送失败");
                    }
                }

            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Network failures on the send endpoint also dismiss the dialog, so it does not block the
        // screen.
        if (url.equals("/plugin/groupMsg/generalSend.gg")) {
            UIUtils.showToast("发送失败");
            view.hideDialog();
        }
        return super.onFailure(url, e);
    }
}

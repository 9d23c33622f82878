/*
 * Fetches the user's daily check-in status and performs the check-in, handing each reply to
 * SignActivity according to its url.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.SignResponse;
import com.midenix.peanut.model.response.SignStatusResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.activityimpl.SignActivity;

/**
 * The daily check-in: its state, and checking in.
 */
public class SingPresenter extends Presenter {

    private final SignActivity view;

    public SingPresenter(SignActivity view) {
        this.view = view;
    }

    public void getUserSignStatus() {
        NetworkDataApi.getSignStatus(this);
    }

    public void userSign() {
        NetworkDataApi.userSign(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // When the base class's onSuccess returns true, neither result reaches the activity.
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetworkDataApi.URL_SIGN_STATUS) {
            // An unsuccessful status reply reaches the activity as null.
            view.loadResponse(response.isSuccessful() ? (SignStatusResponse) response : null);
        } else if (url == NetworkDataApi.URL_SIGN) {
            if (!response.isSuccessful()) {
                showMessage(response.getErrorMsg());
            }
            // The check-in reply is passed on even when it is unsuccessful, after its error
            // message has been shown.
            view.loadSignResponse((SignResponse) response);
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A network failure only shows a message; the activity gets no callback.
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}

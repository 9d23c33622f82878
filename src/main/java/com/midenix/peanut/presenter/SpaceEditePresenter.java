/*
 * Saves the user's signature through SpaceModelImpl and maps the reply to one of the edit view's
 * outcomes: success, sensitive words, refusal, error or server error.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ISpaceEditView;

/**
 * Saves a text of the signed-in user's profile and tells the edit screen how it went.
 */
public class SpaceEditePresenter extends Presenter {

    private final ISpaceModel spaceModel = new SpaceModelImpl();
    private final ISpaceEditView view;

    public SpaceEditePresenter(ISpaceEditView view) {
        this.view = view;
    }

    public void updateUserSign(String sign) {
        spaceModel.updateUserSign(sign, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Replies for other urls are ignored, but the method still returns true.
        if (NetworkDataApi.URL_UPDATE_USER_SIGN.equals(url)) {
            // A true result from the base class's onSuccess is reported as an error, not as a
            // refusal.
            if (super.onSuccess(url, response)) {
                view.onUpdateUserSignError();
            } else if (response.isSuccessful()) {
                view.onUpdateUserSignSuccess();
            } else if (response.getErrorCode() == -35) { // 敏感词不能通过审核
                view.onSensitiveWword();
            } else {
                view.onUpdateUserSignFail();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (NetworkDataApi.URL_UPDATE_USER_SIGN.equals(url)) {
            // An HTTP 500 status is reported separately as a server error; any other failure is a
            // general error.
            if (e.code == 500) {
                view.onUpdateUserSignServerError();
            } else {
                view.onUpdateUserSignError();
            }
        }
        return true;
    }
}

/*
 * Sends the old and new password, and on the server's answer updates the stored account or tells
 * the view which way the change failed: a wrong old password, any other refusal, or an error.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ICountModifyView;

/**
 * Changes the signed-in user's password. On success the new password is kept with the stored
 * account, so the stored log-in goes on working.
 */
public class CountModifyPresenter extends Presenter {

    /** The server's error code for a wrong old password. */
    private static final int WRONG_PASSWORD = -7;

    private final ICountModifyView view;
    /**
     * The password of the last request, held until its answer arrives; a second call before then
     * replaces it.
     */
    private String newPassword;

    public CountModifyPresenter(ICountModifyView view) {
        this.view = view;
    }

    public void updatePassword(String oldPassword, String newPassword) {
        this.newPassword = newPassword;
        NetworkDataApi.updatePassword(oldPassword, newPassword, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // An answer the base handler claims counts as an error, like a failed request.
        if (super.onSuccess(url, response)) {
            view.onModifyError();
            return true;
        }
        if (response.isSuccessful()) {
            // The application's current user gets the new password and is written back through
            // PeanutContract, so the stored copy matches the server.
            User user = MyApplication.getInstance().getUser();
            user.setPassword(newPassword);
            PeanutContract.insertOrUpdateUser(UIUtils.getContentResolver(), user);
            view.onModifySuccess();
        } else if (response.getErrorCode() == WRONG_PASSWORD) {
            view.onModifyPswError();
        } else {
            view.onModifyFail();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        view.onModifyError();
        return true;
    }
}

/*
 * Checks both fields locally, sends them, and ends the view with finish(true) or finish(false)
 * once the server answers or the request fails.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IdentityVerticationView;

/**
 * Verifies the signed-in user's identity by real name and ID number.
 */
public class IDVerifyPresenter extends Presenter {

    private final IdentityVerticationView view;

    public IDVerifyPresenter(IdentityVerticationView view) {
        this.view = view;
    }

    public void idVerify(String realName, String identityNo) {
        // Empty fields stop here with a toast and no request, and the view is not finished.
        if (realName.isEmpty() || identityNo.isEmpty()) {
            view.showToast("请填写真实姓名和身份证号");
            return;
        }
        NetworkDataApi.idVerify(realName, identityNo, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response) && NetworkDataApi.URL_ID_VERIFY.equals(url)) {
            // Success is a status of 1; any other status shows the server's message and finishes
            // with false.
            if (response.getStatus() == 1) {
                view.finish(true);
            } else {
                view.showToast(response.getErrorMsg());
                view.finish(false);
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        view.showToast("网络不给力");
        view.finish(false);
        // The return is true whatever the base handler gives.
        return true;
    }
}

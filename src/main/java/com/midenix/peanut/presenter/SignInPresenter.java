/*
 * Drives phone registration. getCode asks the server for a verification code for the view's
 * number, and regist then sends the number, code, password and third-party id. Replies are routed
 * by url to the view.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RegisterRequest;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ISignInView;

/**
 * Registration with a phone number: has the server text a code, then creates the account with the
 * number, the code and a password.
 */
public class SignInPresenter extends Presenter {

    private final ISignInView view;

    public SignInPresenter(ISignInView view) {
        this.view = view;
    }

    public void getCode() {
        NetworkDataApi.getCode(view.getPhone(), this);
    }

    public void regist() {
        RegisterRequest request = new RegisterRequest();
        request.setMobileNo(view.getPhone());
        request.setVerificatioCode(view.getCode());
        request.setPassword(view.getPassword());
        request.setValidate(view.getThirdpartyid());
        NetworkDataApi.phoneRegister(request, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetworkDataApi.URL_GET_CODE) {
            if (response.isSuccessful()) {
                view.showCountDown();
            } else {
                // A refused code request re-enables the code button so the user can ask again; on
                // success the countdown is shown instead.
                view.resetGetCodeBtn();
                view.showToast(response.getErrorMsg());
            }
        } else if (url == NetworkDataApi.URL_PHONE_REGISTER) {
            if (response.isSuccessful()) {
                // On success the user is recorded as signed in with the typed number and password,
                // plus the user view from the reply, before the view moves to the index screen.
                User user = new User();
                user.setMobileNo(view.getPhone());
                user.setPassword(view.getPassword());
                LogInPresenter.signedIn(user, ((LoginResponse) response).getUserView());
                view.moveToIndex();
            } else {
                view.showToast(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Only a failed code request resets the button; a failed registration just shows the
        // network message.
        if (url == NetworkDataApi.URL_GET_CODE) {
            view.resetGetCodeBtn();
        }
        view.showToast("网络连接失败");
        return super.onFailure(url, e);
    }
}

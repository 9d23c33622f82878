/*
 * Each of the two requests answers the view with one success or one failure call, and the url,
 * compared by reference with NetworkDataApi's constants, picks which pair. Failure calls get the
 * server's response, or null when none came or the request failed.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.PhoneNumMarkView;

/**
 * Binds a phone number during registration: a code is texted to it, and the right code binds it.
 */
public class PhoneNumMarkPresenter extends Presenter {

    private final PhoneNumMarkView view;

    public PhoneNumMarkPresenter(PhoneNumMarkView view) {
        this.view = view;
    }

    public void newBandPhone(int sex, String mobileNo, String thirdPartyId) {
        NetworkDataApi.newBandPhone(sex, mobileNo, thirdPartyId, this);
    }

    public void validateCheck(int code, String mobileNo, int type) {
        NetworkDataApi.validateCheck(code, mobileNo, type, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // True when the answer is null; the base class has then already logged it.
        boolean empty = super.onSuccess(url, response);
        if (url == NetworkDataApi.URL_NEW_BAND_PHONE) {
            // Checking empty first keeps isSuccessful from being called on null; a null answer
            // reaches the failure method as null.
            if (!empty && response.isSuccessful()) {
                view.newBandPhoneSuccess();
            } else {
                view.newBandPhoneFailure(response);
            }
        } else if (url == NetworkDataApi.URL_VALIDATE_CHECK) {
            if (!empty && response.isSuccessful()) {
                view.validateCheckSuccess();
            } else {
                view.validateCheckFailure(response);
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (url == NetworkDataApi.URL_NEW_BAND_PHONE) {
            view.newBandPhoneFailure(null);
        } else {
            view.validateCheckFailure(null);
        }
        return true;
    }
}

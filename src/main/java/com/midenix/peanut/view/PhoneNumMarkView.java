package com.midenix.peanut.view;

import com.flyup.model.response.BaseResponse;

/**
 * Binding a phone number by SMS code during registration.
 */
public interface PhoneNumMarkView {

    void newBandPhoneSuccess();

    void newBandPhoneFailure(BaseResponse response);

    void validateCheckSuccess();

    void validateCheckFailure(BaseResponse response);
}

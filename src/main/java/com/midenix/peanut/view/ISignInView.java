package com.midenix.peanut.view;

/**
 * Registration with a phone number, an SMS code and a password.
 */
public interface ISignInView {

    String getPhone();

    String getCode();

    String getPassword();

    String getThirdpartyid();

    void showCountDown();

    void resetGetCodeBtn();

    void showToast(String msg);

    void moveToIndex();
}

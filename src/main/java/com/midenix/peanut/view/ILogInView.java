package com.midenix.peanut.view;

import android.app.Activity;

/**
 * A screen that logs a user in and moves on by the answer.
 */
public interface ILogInView {

    String getPhone();

    String getPwd();

    default String getThirdPartyId() {
        return null;
    }

    double getLatitude();

    double getLongitude();

    void showToast(String msg);

    void moveToNext(Class<? extends Activity> cls);

    void startLogin();

    void startHome();

    void thirdPartyLogin();
}

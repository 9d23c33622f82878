package com.selritia;

/**
 * The outcome of a third-party sign-in: status 1 with the user's profile, 0 failed, -1 cancelled.
 */
public interface SSOCallback {

    void onSSOCallback(int status, ThirdUserInfo user);
}

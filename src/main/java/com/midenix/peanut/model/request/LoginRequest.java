package com.midenix.peanut.model.request;

/**
 * Log in with a mobile number (or user id) and a password.
 */
public class LoginRequest {

    private String mobileNo;
    private String password;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

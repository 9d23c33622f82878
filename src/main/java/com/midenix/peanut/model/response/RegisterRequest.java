/*
 * Holds four registration strings with plain getters and setters, on top of whatever BaseResponse
 * supplies.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

public class RegisterRequest extends BaseResponse {
    private String validate;
    private String mobileNo; //	手机号
    private String verificatioCode; //	验证码
    /**
     * Kept as a plain String; these accessors do not transform it.
     */
    private String password;

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVerificatioCode() {
        return verificatioCode;
    }

    public void setVerificatioCode(String verificatioCode) {
        this.verificatioCode = verificatioCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

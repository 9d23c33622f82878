package com.flyup.model.response;

/**
 * The outcome every server answer carries: status 1 is success, otherwise errorCode and errorMsg
 * say why.
 */
public class LibraryResponse {

    private int status;
    private int errorCode;
    private String errorMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccessful() {
        return status == 1;
    }
}

package com.flyup.net;

/**
 * A failed request: code is the HTTP status, or 0 when no answer came.
 */
public class HttpException extends Exception {

    public int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

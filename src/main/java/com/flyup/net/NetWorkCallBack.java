package com.flyup.net;

/**
 * Receives the steps of one request. Every method runs on the main thread and gets the request
 * path as url; the return value tells whether the call was consumed.
 */
public interface NetWorkCallBack<T> {

    boolean onStart(String url);

    boolean onSuccess(String url, T response);

    boolean onFailure(String url, HttpException e);

    boolean onLoading(String url, long count, long current, boolean isUploading);
}

package com.flyup.net;

/**
 * A callback that consumes nothing; subclasses override the steps they need.
 */
public class DefaultCallBack implements NetWorkCallBack<Object> {

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object response) {
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }
}

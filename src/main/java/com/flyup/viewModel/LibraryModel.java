package com.flyup.viewModel;

import com.flyup.common.utils.LogUtil;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;

/**
 * Base of the view models: it receives the server answers of the requests it makes for its view
 * mView. onSuccess returns true when it has consumed an answer the subclass should not read,
 * which is an empty one.
 */
public class LibraryModel<V> implements NetWorkCallBack<BaseResponse> {

    protected String TAG = getClass().getSimpleName();

    protected V mView;

    public LibraryModel(V view) {
        mView = view;
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (response == null) {
            LogUtil.e(TAG, "empty answer for " + url);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        LogUtil.e(TAG, "request " + url + " failed: " + e);
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }
}

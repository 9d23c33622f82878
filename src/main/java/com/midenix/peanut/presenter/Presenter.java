package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.util.LogUtil;

/**
 * Base of the presenters: it receives their server answers. onSuccess returns true when it has
 * consumed an answer the subclass should not read, which is an empty one.
 */
public class Presenter implements NetWorkCallBack<BaseResponse> {

    protected String TAG = getClass().getSimpleName();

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

    protected void showMessage(String msg) {
        UIUtils.showToastSafe(msg);
    }

    /** Tells the user msg; a presenter may show it on its screen instead. */
    void showToast(String msg) {
        UIUtils.showToastSafe(msg);
    }

    /** Hears an event of the app's by its name; a presenter that cares overrides it. */
    void onEvent(String msgName) {
    }
}

/*
 * Sends the device model and OS release until the server has accepted them once. activate skips
 * the upload when a stored preference flag is set, and onSuccess sets that flag only after a
 * successful activation reply. A failed or flagged attempt is therefore sent again on the next
 * activate call.
 */
package com.midenix.peanut.presenter;

import android.os.Build;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.view.IWelecomView;

import java.util.HashMap;

/**
 * Tells the server once that this phone runs the app.
 */
public class WelecomPrestener extends Presenter {

    private final IWelecomView view;

    public WelecomPrestener(IWelecomView view) {
        this.view = view;
    }

    /** Uploads the activation unless it has reached the server before. */
    public void activate() {
        if (!PreferenceUtil.getInstance().getUpLoadActivateTAG()) {
            uploadActivateData();
        }
    }

    public void uploadActivateData() {
        // The payload carries only these two Build fields, keyed "model" and "osVersion".
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        NetworkDataApi.uploadActivate(data, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // All three conditions must hold; otherwise the flag stays false and the view hears
        // nothing.
        if (!super.onSuccess(url, response) && url == NetworkDataApi.URL_ACTIVATE && response.isSuccessful()) {
            PreferenceUtil.getInstance().setUpLoadActivateTAG(true);
            view.activateSuccess();
        }
        return true;
    }
}

/*
 * Requests the step-0 data for the chosen sex and, on a successful reply, hands it to the view to
 * move to the next step; errors are shown as messages.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.ISelectSexView;

/**
 * Asks the server for the profile suggestions of the chosen sex and moves the view on with them.
 */
public class SelectSexPresenter extends Presenter {

    private final ISelectSexView view;

    public SelectSexPresenter(ISelectSexView view) {
        this.view = view;
    }

    public void getStep0Data(int sex) {
        NetworkDataApi.getStep0(sex, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The progress dialog is closed first here and in onFailure, so it goes away whichever way
        // the request ends.
        DialogUtils.closeProgressFragment();
        // Nothing reaches the view when the base class's onSuccess returns true or when the reply
        // is for another url.
        if (!super.onSuccess(url, response) && url == NetworkDataApi.URL_STEP0) {
            if (response.isSuccessful()) {
                view.moveToNext((Step0Reponse) response);
            } else {
                showMessage(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}

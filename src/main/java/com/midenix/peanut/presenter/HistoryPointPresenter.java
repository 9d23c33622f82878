/*
 * Requests the user's points history and hands the whole answer to the view to fill itself; a
 * refusal shows the server's message and a network failure a fixed one.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetPointHistoryList;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.HistoryPointView;

/**
 * The user's points and their history.
 */
public class HistoryPointPresenter extends Presenter {

    private final HistoryPointView view;

    public HistoryPointPresenter(HistoryPointView view) {
        this.view = view;
    }

    public void getHistoryPoint() {
        NetworkDataApi.getPointHistory(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetworkDataApi.URL_POINT_HISTORY) {
            if (response.isSuccessful()) {
                // The cast relies on the answer of this URL being a GetPointHistoryList.
                view.fillData((GetPointHistoryList) response);
            } else {
                showMessage(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        showMessage("网络连接失败");
        // After the message the base handler decides the return value.
        return super.onFailure(url, e);
    }
}

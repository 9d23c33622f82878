/*
 * Requests go through NetworkDataApi with this presenter as callback, and each answer is dropped
 * while no view is attached; otherwise it becomes one view call. The list always reaches
 * onGetMyLikeListSuccess, with null standing for any failure, and a greeting ends in either
 * onSayHiEndSuccess or onSayHiEndFailure.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.basemvp.BasePresenter;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.GetMyLikeDynamicsResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ILikeListView;

/**
 * Loads the dynamics the signed-in user liked, a page at a time, and greets their publishers.
 */
public class MyLikePresenter extends BasePresenter<ILikeListView> {

    /** The greeting sent to a publisher. */
    private static final String GREETING = "你好，很高兴认识你";

    /** The page after the cursor commonTime (0: the first page). */
    public void getData(long commonTime) {
        NetworkDataApi.getMyLikeDynamics(commonTime, this);
    }

    /** Greets the user userCode; the view hears whether the greeting arrived. */
    public void sayHi(String userCode) {
        // The request carries the fixed GREETING text to userCode, and the answer is parsed as
        // SendMsgResponse.
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId(userCode);
        request.setMessage(GREETING);
        NetworkDataApi.sayHi(request, SendMsgResponse.class, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!isViewAttached()) {
            return true;
        }
        if (NetworkDataApi.URL_MY_LIKE_DYNAMICS.equals(url)) {
            // A wrong type or an unsuccessful answer becomes null, the same value onFailure
            // passes, so the view has a single failure case.
            getView().onGetMyLikeListSuccess(response instanceof GetMyLikeDynamicsResponse && response.isSuccessful()
                    ? (GetMyLikeDynamicsResponse) response : null);
        } else if (NetworkDataApi.URL_SAY_HI.equals(url)) {
            // A null answer counts as a failed greeting.
            if (response != null && response.isSuccessful()) {
                getView().onSayHiEndSuccess();
            } else {
                getView().onSayHiEndFailure();
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A detached view hears nothing, but the base class still receives the failure.
        if (isViewAttached()) {
            if (NetworkDataApi.URL_MY_LIKE_DYNAMICS.equals(url)) {
                getView().onGetMyLikeListSuccess(null);
            } else if (NetworkDataApi.URL_SAY_HI.equals(url)) {
                getView().onSayHiEndFailure();
            }
        }
        return super.onFailure(url, e);
    }
}

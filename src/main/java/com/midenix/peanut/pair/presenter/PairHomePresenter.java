/*
 * Each of the three request methods starts one call through NetworkDataApi, with this presenter
 * receiving the answer. onSuccess and onFailure then pick the view callback by matching the
 * request URL. A success whose response is not of the expected type is reported as that call's
 * failure. No view method runs once the view is detached; onFailure still passes on to the
 * superclass, while onSuccess then returns true without it.
 */
package com.midenix.peanut.pair.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.basemvp.BasePresenter;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.pair.response.GetUserListResponse;
import com.midenix.peanut.pair.response.PreConditionResponse;
import com.midenix.peanut.pair.view.PairHomeView;

/**
 * Asks the server for the speed-pair page: whether the profile meets the pre-conditions, the
 * chances of the day, and the cards to swipe. Each answer goes to the view, or its failure.
 */
public class PairHomePresenter extends BasePresenter<PairHomeView> {

    public void preConditionV1() {
        NetworkDataApi.getFastMatchPreCondition(this);
    }

    public void getUserStatus() {
        NetworkDataApi.getFastMatchStatus(this);
    }

    public void getUserListV1() {
        NetworkDataApi.getFastMatchUserList(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // With no attached view the answer is dropped here, and super.onSuccess is not called at
        // all.
        if (!isViewAttached()) {
            return true;
        }
        // A URL none of the three branches matches reaches no view method, only the superclass.
        if (NetworkDataApi.URL_FAST_MATCH_PRE_CONDITION.equals(url)) {
            if (response instanceof PreConditionResponse) {
                getView().onPreConditionSuccess((PreConditionResponse) response);
            } else {
                getView().onPreConditionFailure();
            }
        } else if (NetworkDataApi.URL_FAST_MATCH_STATUS.equals(url)) {
            // The status and list calls both answer with GetUserListResponse, so only the URL
            // tells them apart.
            if (response instanceof GetUserListResponse) {
                getView().onGetUserStatusSuccess((GetUserListResponse) response);
            } else {
                getView().onGetUserStatusFailure();
            }
        } else if (NetworkDataApi.URL_FAST_MATCH_USER_LIST.equals(url)) {
            if (response instanceof GetUserListResponse) {
                getView().onGetUserListSuccess((GetUserListResponse) response);
            } else {
                getView().onGetUserListFailure();
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // The same URL mapping as in onSuccess, so each request has one failure callback whether
        // the network failed or the answer had the wrong type.
        if (isViewAttached()) {
            if (NetworkDataApi.URL_FAST_MATCH_PRE_CONDITION.equals(url)) {
                getView().onPreConditionFailure();
            } else if (NetworkDataApi.URL_FAST_MATCH_STATUS.equals(url)) {
                getView().onGetUserStatusFailure();
            } else if (NetworkDataApi.URL_FAST_MATCH_USER_LIST.equals(url)) {
                getView().onGetUserListFailure();
            }
        }
        return super.onFailure(url, e);
    }
}

/*
 * Fetches today's recommended users and sends the say-hi-to-four request through NetworkDataApi,
 * with this presenter as the callback for both requests. Each reply is routed by its url to one
 * success or one failure method of RecommendView.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.request.SayHaiToFourRequst;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.RecommendView;

/**
 * Loads today's recommended users and greets them all.
 */
public class RecommendPresenter extends Presenter {

    private final RecommendView view;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
    }

    public void loadData() {
        NetworkDataApi.getInstance().getDailyRecommendB2(this);
    }

    public void sayHiToFour(SayHaiToFourRequst request) {
        NetworkDataApi.sayHiToFour(request, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // ok is false both when the base class's onSuccess returns true and when the server
        // reports failure, so either case ends in the view's failure callbacks below.
        boolean ok = !super.onSuccess(url, response) && response.isSuccessful();
        if (url == NetworkDataApi.URL_DAILY_RECOMMEND) {
            GetDailyRecommendResponse recommend = ok ? (GetDailyRecommendResponse) response : null;
            // A list that is null or empty counts as a failure, so the view gets data only when
            // the reply holds at least one user.
            if (recommend != null && recommend.getContent() != null && recommend.getContent().getData() != null
                    && !recommend.getContent().getData().isEmpty()) {
                view.getRecommendDataSuccess(recommend.getContent());
            } else {
                view.getRecommendDataFailure();
            }
        } else if (url == NetworkDataApi.URL_SAY_HI_TO_FOUR) {
            if (ok) {
                view.sayHiToFourSuccess();
            } else {
                view.sayHiToFourFailure();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        // Any url other than the daily recommendation is taken to be the say-hi-to-four request.
        if (url == NetworkDataApi.URL_DAILY_RECOMMEND) {
            view.getRecommendDataFailure();
        } else {
            view.sayHiToFourFailure();
        }
        return true;
    }
}

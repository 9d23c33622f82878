/*
 * Sends both requests through NetworkDataApi with itself as the callback and routes the replies to
 * the view by request url. A list reply reaches the view as the response when it succeeded, or as
 * null, after an error toast, when it failed. A response reply reaches toChat. Network failures
 * close the progress dialog, show a toast and, for the list, tell the view.
 */
package com.midenix.peanut.date.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.date.response.DateBFemaleResponse;
import com.midenix.peanut.date.response.FemaleDateResponse;
import com.midenix.peanut.date.view.IDateBFemaleView;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.DialogUtils;

/**
 * Loads the date invitations waiting for the signed-in woman and sends her response to one.
 */
public class DateBFemalePresenter extends Presenter {

    private final IDateBFemaleView view;

    public DateBFemalePresenter(IDateBFemaleView view) {
        this.view = view;
    }

    public void getDateList() {
        NetworkDataApi.getFemaleDateList(this);
    }

    /** Responds to the invitation mongoId: the first woman to respond gets the date. */
    public void responseToChat(String mongoId) {
        NetworkDataApi.responseFemaleDate(mongoId, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (url == NetworkDataApi.URL_FEMALE_DATE_LIST) {
            if (response != null && !response.isSuccessful()) {
                UIUtils.showToastSafe(response.getErrorMsg());
            }
            // The view gets null both for a missing response and for a failed one, so it must
            // handle null.
            view.getDateList(response != null && response.isSuccessful() ? (DateBFemaleResponse) response : null);
        } else if (url == NetworkDataApi.URL_FEMALE_RESPONSE_DATE) {
            if (response == null) {
                DialogUtils.closeProgressFragment();
            } else {
                // Any non-null reply, successful or not, goes to toChat, which decides what to
                // show.
                view.toChat((FemaleDateResponse) response);
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Closed for both urls, not just for the response request.
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("网络不给力");
        if (url == NetworkDataApi.URL_FEMALE_DATE_LIST) {
            view.getDateFailure();
        }
        return super.onFailure(url, e);
    }
}

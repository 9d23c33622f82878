/*
 * Fetches label options by type and sex and saves choices through one of three requests, each
 * answer reaching the view as the success or failure callback matching its URL. The view is
 * reached only while attached, so answers that come after it leaves go to no callback.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.basemvp.BasePresenter;
import com.midenix.peanut.model.response.GetPersonalDataOptionsResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.LabelSelectView;

/**
 * Loads the options of a label list (type "INTEREST" or "CHARACTER") and saves a choice, given as
 * option ids joined with "&": the own labels, the labels liked in others, or the interests.
 */
public class LabelSelectPresenter extends BasePresenter<LabelSelectView> {

    public void getPersonalDataOptions(String type, int sex) {
        NetworkDataApi.getPersonalDataOptions(type, sex, this);
    }

    /**
     * ids is the chosen option ids joined with "&", sent as it is together with the page it was
     * chosen on.
     */
    public void updateNewInfo(String type, String ids, int fromPage) {
        NetworkDataApi.updateNewInfo(type, ids, fromPage, this);
    }

    public void updateILikeUserInfo(String type, String ids, int fromPage) {
        NetworkDataApi.updateILikeUserInfo(type, ids, fromPage, this);
    }

    /** Saves the interests; flag is the page the choice was made on. */
    public void updateInterests(String ids, int flag) {
        // Unlike the other saves, the ids are parsed into numbers: "3&7&12" gives [3, 7, 12].
        // Every part must parse as an int, so an empty ids throws; flag is not sent.
        String[] parts = ids.split("&");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        NetworkDataApi.saveInterests(values, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // A detached view returns true at once, skipping the base onSuccess.
        if (!isViewAttached()) {
            return true;
        }
        // A null answer counts as a failure, so each URL's failure callback still runs.
        boolean ok = response != null && response.isSuccessful();
        if (NetworkDataApi.URL_PERSONAL_DATA_OPTIONS.equals(url)) {
            // Only this URL needs its answer's type, for the cast to the options.
            if (ok && response instanceof GetPersonalDataOptionsResponse) {
                getView().getPersonalDataOptionsSuccess((GetPersonalDataOptionsResponse) response);
            } else {
                getView().getPersonalDataOptionsFailure();
            }
        } else if (NetworkDataApi.URL_UPDATE_NEW_INFO.equals(url)) {
            if (ok) {
                getView().updateNewInfoSuccess();
            } else {
                getView().updateNewInfoFailure();
            }
        } else if (NetworkDataApi.URL_UPDATE_I_LIKE_USER_INFO.equals(url)) {
            if (ok) {
                getView().updateILikeUserInfoSuccess();
            } else {
                getView().updateILikeUserInfoFailure();
            }
        } else if (NetworkDataApi.URL_SAVE_INTERESTS.equals(url)) {
            if (ok) {
                getView().updateInterestsSuccess();
            } else {
                getView().updateInterestsFailure();
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A failure of a URL not listed here reaches only the base handler.
        if (isViewAttached()) {
            if (NetworkDataApi.URL_PERSONAL_DATA_OPTIONS.equals(url)) {
                getView().getPersonalDataOptionsFailure();
            } else if (NetworkDataApi.URL_UPDATE_NEW_INFO.equals(url)) {
                getView().updateNewInfoFailure();
            } else if (NetworkDataApi.URL_UPDATE_I_LIKE_USER_INFO.equals(url)) {
                getView().updateILikeUserInfoFailure();
            } else if (NetworkDataApi.URL_SAVE_INTERESTS.equals(url)) {
                getView().updateInterestsFailure();
            }
        }
        // The base onFailure runs whether or not the view is attached.
        return super.onFailure(url, e);
    }
}

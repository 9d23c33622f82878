package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.GetTheCityUsersResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.HomeCityWideFragment;

/**
 * Loads the users of the viewer's city, page by page; type 1 asks for the users stuck to the top.
 */
public class HomeCityWideModel extends LibraryModel<HomeCityWideFragment> {

    public HomeCityWideModel(HomeCityWideFragment view) {
        super(view);
    }

    public void getTheCityUsers(int page, int type) {
        NetworkDataApi.getTheCityUsers(page, type, 0, this);
    }

    /** The next page, continuing after commTime; null on failure. */
    public GetTheCityUsersResponse getTheCityUsersImme(int page, long commTime) {
        return NetworkDataApi.getTheCityUsersImme(page, commTime);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response) && url == NetworkDataApi.URL_THE_CITY_USERS && response.isSuccessful()) {
            mView.onGetTheCityWideSuccess((GetTheCityUsersResponse) response);
        } else {
            mView.onGetTheCityWideFailure();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        mView.onGetTheCityWideFailure();
        return true;
    }
}

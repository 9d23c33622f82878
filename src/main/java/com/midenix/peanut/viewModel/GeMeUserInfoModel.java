/*
 * Asks the server for the signed-in user's details and stores the returned user view in the
 * application. The screen then gets the response, or null on any failure.
 */
package com.midenix.peanut.viewModel;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.view.IGetMeUserInfoView;

/**
 * Loads the signed-in user's profile afresh, keeps it in MyApplication and hands it to the screen.
 */
public class GeMeUserInfoModel extends LibraryModel<IGetMeUserInfoView> {

    public GeMeUserInfoModel(IGetMeUserInfoView view) {
        super(view);
    }

    public void load() {
        // dip2px turns 100 dp into pixels for the first two arguments, and the screen's pixel size
        // fills the other two. A new SpaceModelImpl is made on each call.
        new SpaceModelImpl().getMeUserInfo(UIUtils.dip2px(100), UIUtils.dip2px(100), UIUtils.getScreenWidth(),
                UIUtils.getScreenHeight(), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The view gets null when the base class handled the answer, when the server reports
        // failure, or when the response is of another type.
        if (super.onSuccess(url, response) || !response.isSuccessful() || !(response instanceof GetMeUserInfoResponse)) {
            mView.onGetMeUserInfoCallback(null);
            return true;
        }
        GetMeUserInfoResponse me = (GetMeUserInfoResponse) response;
        // A response without a user view leaves the one already stored in the application in
        // place.
        if (me.getUserView() != null) {
            MyApplication.getInstance().setUserView(me.getUserView());
        }
        mView.onGetMeUserInfoCallback(me);
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        mView.onGetMeUserInfoCallback(null);
        return true;
    }
}

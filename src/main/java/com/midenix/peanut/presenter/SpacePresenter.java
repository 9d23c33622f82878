package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ISpaceView;

/**
 * Loads the profile a space shows: the signed-in user's own (kept in MyApplication once loaded)
 * or another user's.
 */
public class SpacePresenter extends Presenter {

    private final ISpaceView view;
    private final ISpaceModel model = new SpaceModelImpl();

    public SpacePresenter(ISpaceView view) {
        this.view = view;
    }

    /**
     * Shows the kept profile of the signed-in user when there is one, otherwise asks the server.
     */
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        UserView kept = MyApplication.getInstance().getUserView();
        if (isMe && kept != null) {
            view.refreshUserInfo(kept);
        } else {
            flashUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, isMe);
        }
    }

    /** Asks the server for the profile again. */
    public void flashUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        if (isMe) {
            model.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, this);
        } else {
            model.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
        }
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response) || !response.isSuccessful()) {
            view.onGetUserInfoServerError();
            return true;
        }
        UserView userView = null;
        if (NetworkDataApi.URL_GET_ME_USER_INFO.equals(url) && response instanceof GetMeUserInfoResponse) {
            GetMeUserInfoResponse me = (GetMeUserInfoResponse) response;
            userView = me.getUserView();
            if (userView != null) {
                userView.setNotesCount(me.getNotesCount());
                userView.setUserQACount(me.getUserQACount());
                userView.setVisitNum(me.getVisitNum());
                userView.setVisitUnReadNum(me.getVisitUnReadNum());
                MyApplication.getInstance().setUserView(userView);
            }
        } else if (response instanceof GetUserInfoResponse) {
            GetUserInfoResponse other = (GetUserInfoResponse) response;
            userView = other.getUserView();
            if (userView != null) {
                userView.setNotesCount(other.getNotesCount());
                userView.setUserQACount(other.getUserQACount());
            }
        }
        view.refreshUserInfo(userView);
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        view.onGetUserInfoServerError();
        return true;
    }
}

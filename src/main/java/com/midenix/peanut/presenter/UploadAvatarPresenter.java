/*
 * Two independent requests share this callback: the avatar upload and the full-size avatar lookup.
 * onSuccess closes the progress dialog first for either one, then handles the lookup by URL before
 * the base class sees the reply. Only the upload reply goes through the base class check. A
 * successful upload updates the cached UserView's icon, posts the event, and then calls
 * uploadIconSuccess followed by startHome on the view.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.UpdateUserIcon;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.model.request.GetUserBigIconRequest;
import com.midenix.peanut.model.response.GetUserBigIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IUploadAvatarView;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads the avatar picture and puts its address on the user's profile; a sent avatar is told
 * on EventBus (UpdateUserIcon, tag 0).
 */
public class UploadAvatarPresenter extends Presenter {

    private final IUploadAvatarView view;

    public UploadAvatarPresenter(IUploadAvatarView view) {
        this.view = view;
    }

    public void uploadAvatar(String path) {
        NetworkDataApi.uploadIcon(path, this);
    }

    /** Asks for the user's avatar at full size (isMe 1 for the signed-in user's own, 2 for another's). */
    public void getUserBigIcon(int isMe, long userId, int width, int height) {
        GetUserBigIconRequest request = new GetUserBigIconRequest();
        request.setIsMe(isMe);
        request.setUserId(userId);
        request.setWidth(width);
        request.setHeight(height);
        NetworkDataApi.getUserBigIcon(request, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Closed before branching, so both the lookup and the upload paths leave no dialog
        // showing.
        DialogUtils.closeProgressFragment();
        if (NetworkDataApi.URL_USER_BIG_ICON.equals(url)) {
            // An unsuccessful lookup is dropped without any view callback.
            if (response instanceof GetUserBigIconResponse && response.isSuccessful()) {
                view.getUserBigIconSuccess(((GetUserBigIconResponse) response).getBigUrl());
            }
            // Returns before super.onSuccess, so the big-icon reply never goes through the base
            // class handling.
            return true;
        }
        if (!super.onSuccess(url, response) && url == NetworkDataApi.URL_UPLOAD_ICON) {
            if (response.isSuccessful()) {
                if (MyApplication.getInstance().getUserView() != null) {
                    // The cached user is optional; when it is null, the new icon reaches only the
                    // event's subscribers.
                    MyApplication.getInstance().getUserView().setUserIcon(((UpLoadIconResponse) response).getUserIcon());
                }
                UpdateUserIcon updateUserIcon = new UpdateUserIcon();
                updateUserIcon.setTag(0);
                EventBus.getDefault().post(updateUserIcon);
                view.uploadIconSuccess();
                view.startHome();
            } else {
                // A failed upload shows the server's message and keeps the user on this screen,
                // since startHome is not called.
                showMessage(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        // Any transport failure, including one from the big-icon lookup, shows this upload-failed
        // toast.
        showMessage("上传失败");
        return super.onFailure(url, e);
    }
}

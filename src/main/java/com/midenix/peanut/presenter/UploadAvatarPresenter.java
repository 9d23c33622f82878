package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IUploadAvatarView;

/**
 * Uploads the avatar picture and puts its address on the user's profile.
 */
public class UploadAvatarPresenter extends Presenter {

    private final IUploadAvatarView view;

    public UploadAvatarPresenter(IUploadAvatarView view) {
        this.view = view;
    }

    public void uploadAvatar(String path) {
        NetworkDataApi.uploadIcon(path, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(url, response) && url == NetworkDataApi.URL_UPLOAD_ICON) {
            if (response.isSuccessful()) {
                if (MyApplication.getInstance().getUserView() != null) {
                    MyApplication.getInstance().getUserView().setUserIcon(((UpLoadIconResponse) response).getUserIcon());
                }
                view.uploadIconSuccess();
                view.startHome();
            } else {
                showMessage(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        showMessage("上传失败");
        return super.onFailure(url, e);
    }
}

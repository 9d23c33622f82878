package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.InterceptView;

/**
 * Does the remedy the "action refused" page offers: a new avatar in place of the one refused. Once
 * it is uploaded the page makes way for the user's own space.
 */
public class InterceptPresenter extends Presenter {

    private final InterceptView view;
    private final ISpaceModel spaceModel = new SpaceModelImpl();

    public InterceptPresenter(InterceptView view) {
        this.view = view;
    }

    /** Uploads the picture at path as the signed-in user's avatar. */
    public void uploadAvatar(String path) {
        spaceModel.upload(this, path);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (NetworkDataApi.URL_UPLOAD_ICON.equals(url) && response instanceof UpLoadIconResponse) {
            UpLoadIconResponse upload = (UpLoadIconResponse) response;
            if (upload.isSuccessful()) {
                Constants.mSelectedImage.clear();
                if (MyApplication.getInstance().getUserView() != null) {
                    MyApplication.getInstance().getUserView().setUserIcon(upload.getUserIcon());
                    MyApplication.getInstance().getUserView().setIconStatus(0);
                }
                UIUtils.showToastSafe("头像已上传，等待审核");
                view.startUserInfoUI();
                view.close();
            } else {
                UIUtils.showToastSafe("上传头像失败");
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        UIUtils.showToastSafe("上传头像失败");
        return true;
    }
}

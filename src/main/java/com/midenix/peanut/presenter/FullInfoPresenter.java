/*
 * Builds the profile from the typed fields and the draft user held by the application (getUser_2),
 * sends it to register, and on success signs the draft in through LogInPresenter.signedIn and
 * sends the view to the index.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.view.IFullInfoView;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the profile of the registration's last step: the account is created, or completed when
 * the user registered with a phone first, and kept as the signed-in user.
 */
public class FullInfoPresenter extends Presenter {

    private final IFullInfoView view;

    public FullInfoPresenter(IFullInfoView view) {
        this.view = view;
    }

    public void Sigin(String nickName, int sex, String birthday, String assocId) {
        User draft = MyApplication.getInstance().getUser_2();
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("nickName", nickName);
        profile.put("sex", sex);
        profile.put("birthday", birthday);
        // Province and city are not typed here; they come from the draft, so the draft must exist
        // when Sigin is called.
        profile.put("provinceId", draft.getProvinceId());
        profile.put("cityId", draft.getCityId());
        profile.put("assocId", assocId);
        NetworkDataApi.register(profile, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The progress dialog closes first, on every answer and also on failure, whatever the
        // outcome.
        DialogUtils.closeProgressFragment();
        // Answers of any other URL are ignored.
        if (super.onSuccess(url, response) || url != NetworkDataApi.URL_REGISTER) {
            return true;
        }
        LoginResponse registered = (LoginResponse) response;
        if (!registered.isSuccessful()) {
            showMessage(registered.getErrorMsg());
            return true;
        }
        User user = MyApplication.getInstance().getUser_2();
        // A password from the server replaces the draft's; without one the draft keeps its own.
        if (registered.getPassword() != null) {
            user.setPassword(registered.getPassword());
        }
        LogInPresenter.signedIn(user, registered.getUserView());
        // The flag is keyed by user id, so each newly registered account gets its own.
        SharePreferenceUtil.saveBoolean(HomeActivity.KEY_NEED_REGIST_COMPLETE + user.getUserId(), true);
        view.moveToIndex();
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        showMessage("网络连接失败");
        // After the message the base handler decides the return value.
        return super.onFailure(url, e);
    }
}

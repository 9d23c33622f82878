package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.response.GetUserDatasResponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.activityimpl.RecommendActivity;

/**
 * Logs in with the view's phone and password. On success the account is kept as the newest user
 * and the view goes home, or first to today's recommended users when the server has some; a
 * refused or failed login sends the view back to its login path.
 */
public class LogInPresenter extends Presenter {

    private static UserDatas userDatas;

    private final ILogInView view;

    public LogInPresenter(ILogInView view) {
        this.view = view;
    }

    public void login() {
        LoginRequest request = new LoginRequest();
        request.setMobileNo(view.getPhone());
        request.setPassword(view.getPwd());
        NetworkDataApi.getInstance().login(request, LoginResponse.class, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response) || url != NetworkDataApi.URL_LOGIN) {
            return true;
        }
        LoginResponse loginResponse = (LoginResponse) response;
        if (!loginResponse.isSuccessful()) {
            view.showToast(loginResponse.getErrorMsg());
            view.startLogin();
            return true;
        }
        User user = new User();
        user.setMobileNo(view.getPhone());
        user.setPassword(view.getPwd());
        signedIn(user, loginResponse.getUserView());
        if (loginResponse.getDailyRecommend() == 1) {
            view.moveToNext(RecommendActivity.class);
        } else {
            view.startHome();
        }
        return true;
    }

    /**
     * Keeps the account that has just signed in or registered, with its login name and password,
     * as the newest user and as the application's user and profile.
     */
    public static void signedIn(User user, UserView userView) {
        user.setUserId(userView.getUserId());
        user.setSex(userView.getSex());
        user.setNickName(userView.getNickName());
        PeanutContract.insertOrUpdateUser(UIUtils.getContentResolver(), user);
        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setUserView(userView);
        UserPreference.saveUser(userView.getUserId(), userView.getSex());
        userDatas = null;
        loadUserDatas();
    }

    /** The signed-in user's follows and balance, once loaded; null before. */
    public static UserDatas getUserDatas() {
        return userDatas;
    }

    /** Loads the signed-in user's follows and balance from the server. */
    public static void loadUserDatas() {
        NetworkDataApi.getUserDatas(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof GetUserDatasResponse && ((GetUserDatasResponse) response).isSuccessful()) {
                    userDatas = ((GetUserDatasResponse) response).getContent();
                }
                return super.onSuccess(url, response);
            }
        });
    }

    /** Adds coins the user has just earned to the balance. */
    public static void setBeibi(int beibi) {
        if (userDatas != null && userDatas.getBaseInfo() != null) {
            userDatas.getBaseInfo().setBeibi(userDatas.getBaseInfo().getBeibi() + beibi);
        }
    }

    /** Records that the signed-in user now follows that user. */
    public static void addFollowId(String userId) {
        if (userDatas == null) {
            userDatas = new UserDatas();
        }
        if (!userDatas.getFollowingIds().contains(userId)) {
            userDatas.getFollowingIds().add(userId);
        }
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        view.showToast("网络连接失败");
        view.startLogin();
        return true;
    }
}

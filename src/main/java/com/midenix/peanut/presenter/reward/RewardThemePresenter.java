/*
 * Fetches the reward theme list with a single request and passes the list to the view. Both
 * outcomes close the progress dialog first. A reply the server rejects shows its error message,
 * and a transport failure shows a fixed network toast before deferring to the base class.
 */
package com.midenix.peanut.presenter.reward;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.reward.RewardThemeResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.reward.IRewardThemeView;

/**
 * Loads the themes a man can start a reward in; it closes the progress dialog its screens show.
 */
public class RewardThemePresenter extends Presenter {

    private final IRewardThemeView view;

    public RewardThemePresenter(IRewardThemeView view) {
        this.view = view;
    }

    public void getRewardTheme() {
        NetworkDataApi.getRewardTheme(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        // When the base class flags the reply nothing else happens, but the dialog has already
        // been closed above.
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (!response.isSuccessful()) {
            showMessage(response.getErrorMsg());
        } else {
            // Only the theme list is handed on; no other field of the reply is read.
            view.loadTheme(((RewardThemeResponse) response).getList());
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("网络不给力");
        return super.onFailure(url, e);
    }
}

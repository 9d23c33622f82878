/*
 * Implements every ISpaceView callback with an empty body except the failed profile load, which
 * shows a toast. A screen can subclass it and override only the answers it cares about, and the
 * presenter can still call any callback without the subclass handling it.
 */
package com.midenix.peanut.view;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;

import java.util.List;

/**
 * An ISpaceView that a screen extends to take only the answers it needs.
 */
public class ISpaceViewImpl implements ISpaceView {

    /**
     * Ignores the profile, including a null one; a subclass that shows the user must override
     * this.
     */
    @Override
    public void refreshUserInfo(UserView userView) {
    }

    /**
     * This is the one default that reacts: a failed profile load shows a toast through UIUtils, so
     * subclasses that don't override it still inform the user.
     */
    @Override
    public void onGetUserInfoServerError() {
        UIUtils.showToastSafe("获取资料失败");
    }

    @Override
    public void onUpdateUserSignFail() {
    }

    @Override
    public void onUpdateUserSignSuccess() {
    }

    @Override
    public void onSayHiFail() {
    }

    @Override
    public void onSayHiSuccess() {
    }

    @Override
    public void onSendMsgSuccess() {
    }

    @Override
    public void onSendMsgFail() {
    }

    @Override
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> list, int totalCount) {
    }

    @Override
    public void onGetUserReceiveGiftViewFail() {
    }

    @Override
    public void onScoreFail() {
    }

    @Override
    public void onScoreSuccess() {
    }

    @Override
    public void onCollectSuccess() {
    }

    @Override
    public void onCollectFail() {
    }

    /**
     * Scroll requests do nothing here; they only take effect in a subclass with a scrollable view.
     */
    @Override
    public void smoothSrollBy(int dy) {
    }

    @Override
    public void smoothSrollTo(int y) {
    }

    @Override
    public void refreshOnGetCommonQAList(List<CommonQAView> list) {
    }

    @Override
    public void refreshMeCollect(List<CollectView> list) {
    }

    @Override
    public void onGetCollectNum(int num) {
    }

    @Override
    public void onUploadUserIconSuccess() {
    }

    @Override
    public void onUploadUserIconFail() {
    }

    @Override
    public void refreshGetMedalList(GetMedalListResponse response) {
    }

    @Override
    public void onReportFail() {
    }

    @Override
    public void onReportSuccess() {
    }

    @Override
    public void onPullblackFail() {
    }

    @Override
    public void onPullblackSuccess() {
    }
}

package com.midenix.peanut.view;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.UserView;

/**
 * An ISpaceView that a screen extends to take only the answers it needs.
 */
public class ISpaceViewImpl implements ISpaceView {

    @Override
    public void refreshUserInfo(UserView userView) {
    }

    @Override
    public void onGetUserInfoServerError() {
        UIUtils.showToastSafe("获取资料失败");
    }
}

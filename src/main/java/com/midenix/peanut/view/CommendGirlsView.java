package com.midenix.peanut.view;

import com.flyup.model.bean.UserInfo;

import java.util.List;

/**
 * Greeting the women the server recommends, at the end of registration.
 */
public interface CommendGirlsView {

    void refreshUI(List<UserInfo> userInfos, List<Integer> flags);

    void getCommendGirlsFailure();

    void sayGroupHelloSuccess();

    void sayGroupHelloFailure();
}

package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetMedalListResponse;

/**
 * A list of the user's medals or marks; its rows call it when their action is tapped.
 */
public interface ISpaceMedalView {

    void clickForVerification();

    void refreshGetMedalList(GetMedalListResponse response);

    void onGetMedalListFail();

    void onClickToQA();

    void onClickSendNotes();

    void onClickFind();

    void onClickSendTopic();

    void onClickLookTopic();

    void onClickToScore();

    /** The WeChat mark's action: certify WeChat. */
    void onClickToEditUserInfo();

    void onClickToVideoVerify();
}

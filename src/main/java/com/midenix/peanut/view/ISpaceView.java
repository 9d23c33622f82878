package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;

import java.util.List;

/**
 * A space that shows a user's profile and acts on it; SpacePresenter hands it the server's answers.
 */
public interface ISpaceView {

    /** The user's profile, or null when the answer held none. */
    void refreshUserInfo(UserView userView);

    /** The profile could not be had from the server. */
    void onGetUserInfoServerError();

    /** Updating the sign ended. */
    void onUpdateUserSignFail();

    void onUpdateUserSignSuccess();

    /** A greeting ended. */
    void onSayHiFail();

    void onSayHiSuccess();

    /** A message or an invitation was sent, or was not. */
    void onSendMsgSuccess();

    void onSendMsgFail();

    /** The gifts the user received, and how many there are. */
    void refreshUserReceiveGiftView(List<UserReceiveGiftView> list, int totalCount);

    void onGetUserReceiveGiftViewFail();

    /** A rating ended. */
    void onScoreFail();

    void onScoreSuccess();

    /** A like (collect) ended. */
    void onCollectSuccess();

    void onCollectFail();

    /** Scrolls the space. */
    void smoothSrollBy(int dy);

    void smoothSrollTo(int y);

    /** The questions both users answered. */
    void refreshOnGetCommonQAList(List<CommonQAView> list);

    /** The users the signed-in user collected, and how many collected the user. */
    void refreshMeCollect(List<CollectView> list);

    void onGetCollectNum(int num);

    /** A new avatar was uploaded, or was not. */
    void onUploadUserIconSuccess();

    void onUploadUserIconFail();

    /** What the user's medals are earned by; null when it could not be had. */
    void refreshGetMedalList(GetMedalListResponse response);

    /** A report ended. */
    void onReportFail();

    void onReportSuccess();

    /** Blacklisting the user ended. */
    void onPullblackFail();

    void onPullblackSuccess();
}

package com.midenix.peanut.view;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.FollowCountsResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.model.response.InvitationStatusResponse;
import com.midenix.peanut.model.response.QuestionnaireResponse;
import com.midenix.peanut.model.response.VistorCountResponse;

/**
 * A view of HomePresenter: what the home screen and the picture picker are told. The picker uses
 * only onLoadDynamicTopic, the topics of a picture post.
 */
public interface IHomeView {

    void refreshUnreadCount();

    void onSecondLoginGuide(long totalRecvgiftCount, long totalMsgCount);

    void onFirstLoginGuide();

    void onFirstLoginGuideHotDynamics();

    /** The topics of the kind asked for, or null when they could not be had. */
    void onLoadDynamicTopic(DynamicTopicListResponse response);

    void onLoadDefaultTopic(DynamicTopicListResponse response);

    void onLoadAllTopic(GetTopicListNewResponse response);

    void loadNewFollowerCount(FollowCountsResponse response);

    void loadNewVisitorCount(VistorCountResponse response);

    void pinResponse(BaseResponse response);

    void onShowQuestionnaireDialog(QuestionnaireResponse response);

    void loadVirusPinVisable(InvitationStatusResponse response);

    void onSetLightReplySucc();
}

package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.response.GetMyAllFansReponse;

/**
 * The screen that edits one field of the own profile (SpaceEditAndLabelActivity): the results of
 * saving it and of sharing it with the user's fans.
 */
public interface SpaceEditAndLabelView {

    void answerTalkQASuccess(TalkUserAnswer talkUserAnswer);

    void answerTalkQAFailure();

    void saveSuccess();

    void updateNewInfoSuccess();

    void updateNewInfoFailure();

    void updateUserInfoSuccess();

    void updateUserInfoFailure();

    void updateILikeUserInfoSuccess();

    void updateILikeUserInfoFailure();

    void prepareTalkAnswerToFansSuccess();

    void prepareTalkAnswerToFansFailure();

    void getMyAllFansSuccess(GetMyAllFansReponse getMyAllFansReponse);

    void getMyAllFansFailure();

    void sendDatingToFansSuccess();

    void sendDatingToFansFailure();
}

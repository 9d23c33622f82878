package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;

import java.util.List;

/**
 * The questions of a space: the signed-in user's answered ones, or those another user and the
 * signed-in user both answered; SpaceQAPresenter hands it the server's answers.
 */
public interface ISpaceQAView {

    /** A page of the signed-in user's answered questions. */
    void refresh(GetMeQAListResponse response);

    void onGetQAListServerError();

    /** A question to answer next, or null when none is left. */
    void refreshOGetRamdonQA(QaView qaView);

    void onGetRamdonQAServerError();

    /** Every question is answered. */
    void onGetRamdonQAEnd();

    /** The questions both users answered. */
    void refreshOnGetCommonQAList(List<CommonQAView> commonQAViews);

    /** The two users answered no question alike. */
    void onCommonQAListNotFound();

    void refreshOnGetQaById(GetQAByIdResponse response);

    /** The other user's own question, or null when the user has none. */
    void refreshOnGetUserQuestion(QaView qaView);

    void onGetUserQuestionServerError();

    void onGetUserQuestionError();
}

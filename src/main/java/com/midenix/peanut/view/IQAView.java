package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;

/**
 * A screen of questions to answer; QAPresenter hands it the server's answers.
 */
public interface IQAView {

    /** A question not answered yet, or null when there is none. */
    void refreshOGetRamdonQA(QaView qaView);

    void onGetRamdonQAFail();

    /** Every question is answered. */
    void onGetRamdonQAEnd();

    void onAnswerSuccess();

    void onAnswerFail();

    /** The question was answered before. */
    void onAnswerArredy();

    /** An answer state the screens only note. */
    void onAnswerArredyOr();

    void onAnswerServerError();

    void onSendMsgSuccess();

    void onSendMsgFail();

    /** The looked-at user's own question, or null when the user has none. */
    void refreshOnGetUserQuestion(QaView qaView);

    /** The looked-at user's question could not be had. */
    default void onGetUserQuestionServerError() {
    }

    void refreshOnGetQAById(GetQAByIdResponse response);

    void onGetQaByIdServerError();
}

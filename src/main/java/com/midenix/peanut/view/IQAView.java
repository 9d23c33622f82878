package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;

/**
 * A question screen as QAPresenter sees it: the questions it gets and the outcome of an answer.
 */
public interface IQAView {

    void refreshOGetRamdonQA(QaView questionView);

    void onGetRamdonQAFail();

    /** No question is left to answer. */
    void onGetRamdonQAEnd();

    void onAnswerSuccess();

    void onAnswerFail();

    /** The question was answered before. */
    void onAnswerArredy();

    /** The question was answered before, asked about a user's own question. */
    void onAnswerArredyOr();

    void onAnswerServerError();

    void onSendMsgSuccess();

    void onSendMsgFail();

    /** The user's own question, or null when the user has none. */
    void refreshOnGetUserQuestion(QaView commonQuestion);

    void onGetUserQuestionServerError();

    void refreshOnGetQAById(GetQAByIdResponse response);

    void onGetQaByIdServerError();
}

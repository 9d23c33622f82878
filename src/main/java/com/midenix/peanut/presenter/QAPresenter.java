package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IQAView;

/**
 * Questions and answers for a question screen: a random question not answered yet, a user's own
 * question, an answer, and one question with both users' answers.
 */
public class QAPresenter extends Presenter {

    /** The server's errorCode when no question is left. */
    public static final int NO_QUESTION_LEFT = -26;
    /** The server's errorCode for a question answered before. */
    public static final int ANSWERED_BEFORE = -27;

    private final IQAView view;

    public QAPresenter(IQAView view) {
        this.view = view;
    }

    /** A random question other than lastQuestionId ("0" for none). */
    public void getRandomQA(String lastQuestionId) {
        NetworkDataApi.getRandomQuestion(lastQuestionId, this);
    }

    /** The question the user chose as their own. */
    public void getUserQuestion(String userId) {
        NetworkDataApi.getUserQuestion(userId, this);
    }

    public void answer(String questionId, String answerId, String tagId, int isCorrect) {
        NetworkDataApi.answer(questionId, answerId, tagId, isCorrect, this);
    }

    /** The question questionId with the signed-in user's and lookUserId's answers; icons at width x height. */
    public void getQAById(String lookUserId, String questionId, int width, int height) {
        NetworkDataApi.getQAById(lookUserId, questionId, null, width, height, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (NetworkDataApi.URL_RANDOM_QUESTION.equals(url)) {
            if (response.isSuccessful()) {
                view.refreshOGetRamdonQA(((GetRandomQuestionResponse) response).getQaView());
            } else if (response.getErrorCode() == NO_QUESTION_LEFT) {
                view.onGetRamdonQAEnd();
            } else {
                view.onGetRamdonQAFail();
            }
        } else if (NetworkDataApi.URL_USER_QUESTION.equals(url)) {
            if (response.isSuccessful()) {
                view.refreshOnGetUserQuestion(((GetRandomQuestionResponse) response).getQaView());
            } else {
                view.onGetUserQuestionServerError();
            }
        } else if (NetworkDataApi.URL_ANSWER.equals(url)) {
            if (response.isSuccessful()) {
                view.onAnswerSuccess();
            } else if (response.getErrorCode() == ANSWERED_BEFORE) {
                view.onAnswerArredy();
            } else {
                view.onAnswerFail();
            }
        } else if (NetworkDataApi.URL_QA_BY_ID.equals(url)) {
            if (response.isSuccessful()) {
                view.refreshOnGetQAById((GetQAByIdResponse) response);
            } else {
                view.onGetQaByIdServerError();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_RANDOM_QUESTION.equals(url)) {
            view.onGetRamdonQAFail();
        } else if (NetworkDataApi.URL_USER_QUESTION.equals(url)) {
            view.onGetUserQuestionServerError();
        } else if (NetworkDataApi.URL_ANSWER.equals(url)) {
            view.onAnswerServerError();
        } else if (NetworkDataApi.URL_QA_BY_ID.equals(url)) {
            view.onGetQaByIdServerError();
        }
        return super.onFailure(url, e);
    }
}

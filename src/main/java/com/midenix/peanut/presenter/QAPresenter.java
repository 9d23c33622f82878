package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IQAView;

/**
 * Asks the server for questions and sends the signed-in user's answers, which earn the user tags.
 */
public class QAPresenter extends Presenter {

    /** The server's code for a question answered before. */
    public static final int ERROR_ANSWERED = -31;
    /** The server's code for no question left to answer. */
    public static final int ERROR_NO_QUESTION = -32;

    private final IQAView view;
    private final SpaceModelImpl spaceModel = new SpaceModelImpl();

    public QAPresenter(IQAView view) {
        this.view = view;
    }

    /** A question the user has not answered, other than the one lastQuestionId ("0" for none). */
    public void getRandomQA(String lastQuestionId) {
        spaceModel.getRandomQuestion(lastQuestionId, this);
    }

    /** The question the user lookUserId answered first, as the user's own question. */
    public void getUserQuestion(String lookUserId) {
        spaceModel.getUserQuestion(lookUserId, this);
    }

    public void answer(String questionId, String answerId, String tagId, int isCorrect) {
        spaceModel.answer(questionId, answerId, tagId, isCorrect, this);
    }

    public void getQAById(String lookUserId, String questionId, int width, int height) {
        spaceModel.getQAById(questionId, lookUserId, width, height, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        boolean empty = super.onSuccess(url, response);
        if (NetworkDataApi.URL_RANDOM_QUESTION.equals(url)) {
            if (empty) {
                view.onGetRamdonQAFail();
            } else if (response.getErrorCode() == ERROR_NO_QUESTION) {
                view.onGetRamdonQAEnd();
            } else if (response.isSuccessful() && response instanceof GetRandomQuestionResponse) {
                view.refreshOGetRamdonQA(((GetRandomQuestionResponse) response).getQaView());
            } else {
                view.onGetRamdonQAFail();
            }
        } else if (NetworkDataApi.URL_USER_QUESTION.equals(url)) {
            if (!empty && response.isSuccessful() && response instanceof GetRandomQuestionResponse) {
                view.refreshOnGetUserQuestion(((GetRandomQuestionResponse) response).getQaView());
            } else {
                view.onGetUserQuestionServerError();
            }
        } else if (NetworkDataApi.URL_QA_ANSWER.equals(url)) {
            if (empty) {
                view.onAnswerServerError();
            } else if (response.getErrorCode() == ERROR_ANSWERED) {
                view.onAnswerArredy();
            } else if (response.isSuccessful()) {
                view.onAnswerSuccess();
            } else {
                view.onAnswerFail();
            }
        } else if (NetworkDataApi.URL_QA_BY_ID.equals(url)) {
            if (!empty && response.isSuccessful() && response instanceof GetQAByIdResponse) {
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
        } else if (NetworkDataApi.URL_QA_ANSWER.equals(url)) {
            view.onAnswerServerError();
        } else if (NetworkDataApi.URL_QA_BY_ID.equals(url)) {
            view.onGetQaByIdServerError();
        }
        return true;
    }
}

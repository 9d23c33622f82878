/*
 * Relays four space question requests to NetworkDataApi, passing this presenter as the callback
 * for each. Replies come back to the ISpaceQAView by comparing the request URL with the API's URL
 * constants. For each URL, onSuccess first checks that the base class did not flag the reply, that
 * the reply succeeded and that it has the expected response type; only then does it hand the
 * payload to the view. Any other outcome goes to that request's error callback. onFailure maps
 * transport errors to the matching view error.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ISpaceQAView;

/**
 * Loads the questions of a space: the signed-in user's answered ones and a question to answer
 * next, or another user's own question and the questions both answered.
 */
public class SpaceQAPresenter extends Presenter {

    private final ISpaceQAView view;

    public SpaceQAPresenter(ISpaceQAView view) {
        this.view = view;
    }

    public void getRandomQA() {
        // The reply is handled in the URL_RANDOM_QUESTION branch of onSuccess or onFailure.
        NetworkDataApi.getRandomQuestion("0", this);
    }

    public void getMeQAList(int page, int size) {
        NetworkDataApi.getMeQAList(page, size, this);
    }

    public void getUserQuestion(String userId) {
        NetworkDataApi.getUserQuestion(userId, this);
    }

    public void getCommonQAList(String userId, int width, int height) {
        NetworkDataApi.getCommonQAList(userId, width, height, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The base class result is kept as "empty". Every branch below needs it to be false before
        // reading the response, so a true value sends each URL to its error callback.
        boolean empty = super.onSuccess(url, response);
        if (NetworkDataApi.URL_RANDOM_QUESTION.equals(url)) {
            // The NO_QUESTION_LEFT code is checked before isSuccessful, so that code leads to
            // onGetRamdonQAEnd whatever isSuccessful reports.
            if (!empty && response.getErrorCode() == QAPresenter.NO_QUESTION_LEFT) {
                view.onGetRamdonQAEnd();
            } else if (!empty && response.isSuccessful() && response instanceof GetRandomQuestionResponse) {
                view.refreshOGetRamdonQA(((GetRandomQuestionResponse) response).getQaView());
            } else {
                view.onGetRamdonQAServerError();
            }
        } else if (NetworkDataApi.URL_ME_QA_LIST.equals(url)) {
            if (!empty && response.isSuccessful() && response instanceof GetMeQAListResponse) {
                view.refresh((GetMeQAListResponse) response);
            } else {
                view.onGetQAListServerError();
            }
        } else if (NetworkDataApi.URL_USER_QUESTION.equals(url)) {
            if (!empty && response.isSuccessful() && response instanceof GetRandomQuestionResponse) {
                view.refreshOnGetUserQuestion(((GetRandomQuestionResponse) response).getQaView());
            } else {
                view.onGetUserQuestionError();
            }
        } else if (NetworkDataApi.URL_COMMON_QA_LIST.equals(url)) {
            // A successful reply with a null or empty list is treated as not found: the view gets
            // onCommonQAListNotFound instead of a refresh with nothing.
            if (!empty && response.isSuccessful() && response instanceof GetCommonQAListResponse
                    && ((GetCommonQAListResponse) response).getCommonQAViewList() != null
                    && !((GetCommonQAListResponse) response).getCommonQAViewList().isEmpty()) {
                view.refreshOnGetCommonQAList(((GetCommonQAListResponse) response).getCommonQAViewList());
            } else {
                view.onCommonQAListNotFound();
            }
        }
        // Returns true for every URL, including any that matches none of the four branches.
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_RANDOM_QUESTION.equals(url)) {
            view.onGetRamdonQAServerError();
        } else if (NetworkDataApi.URL_ME_QA_LIST.equals(url)) {
            view.onGetQAListServerError();
        } else if (NetworkDataApi.URL_USER_QUESTION.equals(url)) {
            // A transport failure here calls onGetUserQuestionServerError, while a bad reply in
            // onSuccess calls onGetUserQuestionError, so the view can tell the two apart.
            view.onGetUserQuestionServerError();
        } else if (NetworkDataApi.URL_COMMON_QA_LIST.equals(url)) {
            // A transport failure of the shared list reuses the not-found callback, so the view
            // sees no difference from an empty list.
            view.onCommonQAListNotFound();
        }
        return true;
    }
}

/*
 * Requests the user's ratings with the view's width and height and, on a successful answer with a
 * list, gives the view an adapter over it.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.adapter.GradeListAdapter;
import com.midenix.peanut.model.response.GetMyScoreResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IGradeRecordView;

/**
 * Loads the ratings the user gave and hands the screen a list of them.
 */
public class GradeRecordPresenter extends Presenter {

    private final IGradeRecordView view;

    public GradeRecordPresenter(IGradeRecordView view) {
        this.view = view;
    }

    public void getMyScore() {
        NetworkDataApi.getMyScore(view.getWidth(), view.getHeight(), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        // The type check guards the cast below; an answer of another URL or type is dropped and
        // still returns true.
        if (NetworkDataApi.URL_MY_SCORE.equals(url) && response instanceof GetMyScoreResponse) {
            GetMyScoreResponse scores = (GetMyScoreResponse) response;
            // A successful answer without a list is shown as an error message, like a refused one.
            if (scores.isSuccessful() && scores.getScoreList() != null) {
                view.setAdapter(new GradeListAdapter(scores.getScoreList()));
            } else {
                showMessage(scores.getErrorMsg());
            }
        }
        return true;
    }
}

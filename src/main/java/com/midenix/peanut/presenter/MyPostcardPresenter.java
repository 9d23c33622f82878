/*
 * loadData shows the progress indicator and requests the received letters. For the getMyPostcards
 * path, both callbacks close the indicator and end in either the list or the empty state. Answers
 * for any other url pass straight to the base class.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetPostcardListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IMyPostcardView;

/**
 * Loads the love letters the user has received for the list of my postcards.
 */
public class MyPostcardPresenter extends Presenter {

    private IMyPostcardView view;

    public MyPostcardPresenter(IMyPostcardView view) {
        this.view = view;
    }

    public void loadData() {
        view.showProgress();
        NetworkDataApi.getMyPostcards(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (url.equals("/plugin/loveLetter/getMyPostcards.gg")) {
            view.closeProgress();
            // A null answer, which the base class catches, or a wrong response type skips straight
            // to the empty state.
            if (!super.onSuccess(url, response) && response instanceof GetPostcardListResponse) {
                GetPostcardListResponse listResponse = (GetPostcardListResponse) response;
                // A successful answer with a null or empty list also ends in the empty state.
                if (listResponse.isSuccessful() && listResponse.list != null && listResponse.list.size() > 0) {
                    view.showContent(listResponse.list);
                    return true;
                }
                // The server's message is toasted only for a refusal, not for an empty list.
                if (!listResponse.isSuccessful()) {
                    showMessage(listResponse.getErrorMsg());
                }
            }
            view.showEmptyContent();
            return true;
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (url.equals("/plugin/loveLetter/getMyPostcards.gg")) {
            view.closeProgress();
            view.showEmptyContent();
            showMessage("加载失败");
        }
        return super.onFailure(url, e);
    }
}

package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.DynamicDetailActivity;

/**
 * Loads a dynamic for its detail page, likes it, and takes the answer of a 勾搭 (a greeting paid
 * with coins) sent from the page; each answer goes back to the page.
 */
public class DynamicDetailViewModel extends LibraryModel<DynamicDetailActivity> {

    public DynamicDetailViewModel(DynamicDetailActivity view) {
        super(view);
    }

    /** Loads the dynamic under a progress dialog, which the page closes. */
    public void getDynamic(long dynamicId) {
        DialogUtils.showProgressFragment(null, mView.getSupportFragmentManager());
        NetworkDataApi.getDynamic(dynamicId, 0, 0, this);
    }

    /** Likes the dynamic guid of the topic from its page. */
    public void likeDynamic(long guid, int topicId) {
        NetworkDataApi.likeDynamicContent(String.valueOf(guid), topicId, 4, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        boolean ok = !super.onSuccess(url, response) && response.isSuccessful();
        if (NetworkDataApi.URL_GET_DYNAMIC.equals(url)) {
            if (ok && response instanceof GetDynamicResponse && ((GetDynamicResponse) response).getContent() != null) {
                mView.onGetDynamicSuccess((GetDynamicResponse) response);
            } else {
                mView.onGetDynamicFail();
            }
        } else if (NetworkDataApi.URL_LIKE_TOPIC_CONTENT.equals(url)) {
            mView.onLikeDynamicCallback(ok);
        } else if (NetworkDataApi.URL_SEND_GOUDA.equals(url)) {
            mView.onGoudaCallback(ok);
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (NetworkDataApi.URL_GET_DYNAMIC.equals(url)) {
            mView.onGetDynamicFail();
        } else if (NetworkDataApi.URL_LIKE_TOPIC_CONTENT.equals(url)) {
            mView.onLikeDynamicCallback(false);
        } else if (NetworkDataApi.URL_SEND_GOUDA.equals(url)) {
            mView.onGoudaCallback(false);
        }
        return false;
    }
}

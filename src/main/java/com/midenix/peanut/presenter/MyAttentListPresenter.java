package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.VistorListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.VisitorFragment;

/**
 * Loads the lists of the own space's social pages: the visitors since a time.
 */
public class MyAttentListPresenter extends Presenter {

    private VisitorFragment visitorFragment;

    public MyAttentListPresenter(VisitorFragment visitorFragment) {
        this.visitorFragment = visitorFragment;
    }

    /** The visitors of the signed-in user's space since timestamp (0: all). */
    public void getMyVisitor(long timestamp) {
        NetworkDataApi.getMyVisitor(timestamp, this);
    }

    @Override
    public boolean onStart(String url) {
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            visitorFragment.startRefreshUI();
        }
        return super.onStart(url);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
                visitorFragment.stopRefreshUI();
            }
            return true;
        }
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            if (response.isSuccessful() && response instanceof VistorListResponse && visitorFragment.isAdded()) {
                visitorFragment.loadListData((VistorListResponse) response);
            } else {
                visitorFragment.stopRefreshUI();
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            visitorFragment.stopRefreshUI();
        }
        return super.onFailure(url, e);
    }
}

/*
 * Serves either the visitor page or the followings page, whichever fragment the constructor got,
 * so every callback checks its own fragment for null before use. Each request started here reports
 * back through onStart, onSuccess and onFailure, which match the url against NetworkDataApi's
 * constants. onStart starts the page's refresh animation, and every outcome either stops it or
 * hands the list over.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.FollowingsResponse;
import com.midenix.peanut.model.response.VistorListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.MyAttentListFragment;
import com.midenix.peanut.view.fragmentimpl.VisitorFragment;

/**
 * Loads the lists of the own space's social pages: the visitors since a time, and the users the
 * signed-in user follows a page at a time.
 */
public class MyAttentListPresenter extends Presenter {

    /**
     * Each constructor sets only one of these two fields; the other stays null.
     */
    private VisitorFragment visitorFragment;
    private MyAttentListFragment attentFragment;

    public MyAttentListPresenter(VisitorFragment visitorFragment) {
        this.visitorFragment = visitorFragment;
    }

    public MyAttentListPresenter(MyAttentListFragment attentFragment) {
        this.attentFragment = attentFragment;
    }

    /** The page (from 1) of the users the signed-in user follows. */
    public void getMyAttentList(int page) {
        // Asynchronous: the answer arrives later in onSuccess or onFailure under URL_FOLLOWINGS.
        NetworkDataApi.getFollowings(page, this);
    }

    /** As getMyAttentList, waiting for the answer; null when it could not be had. */
    public FollowingsResponse getMyAttentListImme(int page) {
        return NetworkDataApi.getFollowingsImme(page);
    }

    /** The visitors of the signed-in user's space since timestamp (0: all). */
    public void getMyVisitor(long timestamp) {
        NetworkDataApi.getMyVisitor(timestamp, this);
    }

    @Override
    public boolean onStart(String url) {
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            visitorFragment.startRefreshUI();
        } else if (NetworkDataApi.URL_FOLLOWINGS.equals(url) && attentFragment != null) {
            attentFragment.startRefreshUI();
        }
        return super.onStart(url);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The base class consumes a null answer, but the refresh still has to stop here because no
        // list will come.
        if (super.onSuccess(url, response)) {
            if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
                visitorFragment.stopRefreshUI();
            } else if (NetworkDataApi.URL_FOLLOWINGS.equals(url) && attentFragment != null) {
                attentFragment.stopRefreshUI();
            }
            return true;
        }
        if (NetworkDataApi.URL_FOLLOWINGS.equals(url) && attentFragment != null) {
            // isAdded keeps a detached fragment from getting list data, and the refresh is stopped
            // either way.
            if (response instanceof FollowingsResponse && attentFragment.isAdded()) {
                attentFragment.loadListData((FollowingsResponse) response);
            }
            attentFragment.stopRefreshUI();
        }
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            // For visitors, an unsuccessful answer, a wrong type or a detached page only stops the
            // refresh; a good answer goes to loadListData with no stopRefreshUI call from here.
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
        // A failed request ends the refresh of whichever page asked for it.
        if (NetworkDataApi.URL_MY_VISITOR.equals(url) && visitorFragment != null) {
            visitorFragment.stopRefreshUI();
        } else if (NetworkDataApi.URL_FOLLOWINGS.equals(url) && attentFragment != null) {
            attentFragment.stopRefreshUI();
        }
        return super.onFailure(url, e);
    }
}

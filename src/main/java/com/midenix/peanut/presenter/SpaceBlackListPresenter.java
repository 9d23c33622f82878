/*
 * Loads the user's blacklist and removes entries from it, mapping each reply by url to the
 * matching IBlackListView callback.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetBlackListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IBlackListView;

/**
 * Loads the signed-in user's blacklist and takes users off it.
 */
public class SpaceBlackListPresenter extends Presenter {

    private final IBlackListView view;

    public SpaceBlackListPresenter(IBlackListView view) {
        this.view = view;
    }

    public void getBlackList() {
        NetworkDataApi.getBlackList(this);
    }

    public void delBlackList(String blackId) {
        NetworkDataApi.delBlackList(blackId, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // ok is false when the base class's onSuccess returns true, so that case also lands in the
        // fail callbacks.
        boolean ok = !super.onSuccess(url, response) && response.isSuccessful();
        if (url == NetworkDataApi.URL_GET_BLACK_LIST) {
            if (!ok) {
                view.onGetBlacklistFail();
            } else if (((GetBlackListResponse) response).getList().isEmpty()) {
                view.onBlacklistNull();
            } else {
                view.refreshListView(((GetBlackListResponse) response).getList());
            }
        } else if (ok) {
            view.onDelBlacklistSuccess();
        } else {
            view.onDelBlacklistFail();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // The base handler runs first; its result is ignored and true is returned.
        super.onFailure(url, e);
        if (url == NetworkDataApi.URL_GET_BLACK_LIST) {
            view.onGetBlacklistFail();
        } else {
            view.onDelBlacklistFail();
        }
        return true;
    }
}

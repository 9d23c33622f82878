/*
 * Loads and saves the signed-in user's tags through SpaceModelImpl, with this presenter as the
 * callback for both requests. onSuccess picks a branch by URL. A tag list reply is also written
 * onto the application's cached UserView before the view refreshes. An update reply is sorted into
 * server error, success or failure.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetUserTagListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ITagsetView;

import java.util.List;

/**
 * Loads the signed-in user's tags and saves which of them the profile shows.
 */
public class TagsetPresenter extends Presenter {

    private final ITagsetView view;
    private final SpaceModelImpl spaceModel = new SpaceModelImpl();

    public TagsetPresenter(ITagsetView view) {
        this.view = view;
    }

    public void findUserTagList() {
        spaceModel.getUserTagList(this);
    }

    /** Saves the shown state of the changed tags. */
    public void updateUserTag(List<UserTagView> changedTags) {
        spaceModel.updateUserTag(changedTags, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        boolean empty = super.onSuccess(url, response);
        if (NetworkDataApi.URL_USER_TAG_LIST.equals(url)) {
            // Stays null unless the reply is usable, so refreshTagList is always called and
            // receives null for any flagged or failed reply.
            List<UserTagView> tags = null;
            if (!empty && response.isSuccessful() && response instanceof GetUserTagListResponse) {
                tags = ((GetUserTagListResponse) response).getUserTagViewList();
                // The cached user may be absent; the tags then reach only the view.
                if (MyApplication.getInstance().getUserView() != null) {
                    MyApplication.getInstance().getUserView().setUserTagViewList(tags);
                }
            }
            view.refreshTagList(tags);
        } else if (NetworkDataApi.URL_UPDATE_USER_TAG.equals(url)) {
            // A reply the base class flags goes to the server-error callback, the same one
            // onFailure uses for this URL.
            if (empty) {
                view.onUpdateUserTagServerError();
            } else if (response.isSuccessful()) {
                view.onUpdateUserTagSuccess();
            } else {
                view.onUpdateUserTagFail();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_UPDATE_USER_TAG.equals(url)) {
            view.onUpdateUserTagServerError();
        } else {
            // Every failed URL except the update, including the tag list, ends in
            // refreshTagList(null), matching the bad-reply path in onSuccess.
            view.refreshTagList(null);
        }
        return true;
    }
}

/*
 * Fetches the recommended women and sends one group greeting, then routes each answer to a success
 * or failure callback of the view, chosen by its URL. Both handlers always return true, so every
 * answer and failure ends here.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.bean.UserInfo;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetCommendGirlsResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.CommendGirlsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the women the server recommends to a new man and greets them all at once; the ones he
 * has greeted before (flag 1) are not greeted again.
 */
public class CommendGirlsPresenter extends Presenter {

    private final CommendGirlsView view;

    public CommendGirlsPresenter(CommendGirlsView view) {
        this.view = view;
    }

    public void getCommendGirlsList() {
        NetworkDataApi.getCommendGirls(this);
    }

    public void sayGroupHello(List<UserInfo> users, List<Integer> flags) {
        List<String> userIds = new ArrayList<String>();
        for (int i = 0; i < users.size(); i++) {
            // Flags pair with users by position, and a user with no flag (past the end of flags)
            // is greeted. Users [a, b, c] with flags [1, 0] give the ids [b, c].
            if (i >= flags.size() || flags.get(i) != 1) {
                userIds.add(users.get(i).getUserId());
            }
        }
        NetworkDataApi.sayGroupHello(userIds, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // ok is false both when the base handler claims the answer and when the server refuses, so
        // either case takes a failure path below.
        boolean ok = !super.onSuccess(url, response) && response.isSuccessful();
        if (url == NetworkDataApi.URL_COMMEND_GIRLS) {
            GetCommendGirlsResponse girls = ok ? (GetCommendGirlsResponse) response : null;
            if (girls != null && girls.getList() != null && !girls.getList().isEmpty()) {
                // A missing flags list becomes an empty one, so the view always gets a list;
                // passed back to sayGroupHello, an empty list greets every user.
                view.refreshUI(girls.getList(), girls.getFlags() == null ? new ArrayList<Integer>() : girls.getFlags());
            } else {
                view.getCommendGirlsFailure();
            }
        } else if (url == NetworkDataApi.URL_SAY_GROUP_HELLO) {
            if (ok) {
                view.sayGroupHelloSuccess();
            } else {
                view.sayGroupHelloFailure();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (url == NetworkDataApi.URL_COMMEND_GIRLS) {
            // Any URL other than the list's counts as the group greeting here.
            view.getCommendGirlsFailure();
        } else {
            view.sayGroupHelloFailure();
        }
        return true;
    }
}

package com.midenix.peanut.view;

import java.util.List;

/**
 * The blacklist screen: it shows the blocked users and asks for one to be removed.
 */
public interface IBlackListView {

    /** The row's remove button was tapped for the user blackId. */
    void clickDelBlacklist(int position, String blackId);

    void onDelBlacklistSuccess();

    void onDelBlacklistFail();

    void onGetBlacklistFail();

    /** The blacklist is empty. */
    void onBlacklistNull();

    /** Shows the blocked users (BlackView items). */
    void refreshListView(List listView);
}

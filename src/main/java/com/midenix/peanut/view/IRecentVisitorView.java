package com.midenix.peanut.view;

import com.midenix.peanut.adapter.RecentVisitorListAdapter;

/**
 * The screen of the signed-in user's recent visitors; RecentVisitorPresenter hands it the list, or
 * the pay prompt when the user may not see it.
 */
public interface IRecentVisitorView {

    void startRefreshUI();

    void stopRefreshUI();

    /** The visitors are shown through the adapter. */
    void setAdapter(RecentVisitorListAdapter recentVisitorListAdapter);

    /** The user is no VIP: count visitors came, and paying shows them. */
    void showNoMoneyLayout(int count);
}

package com.midenix.peanut.view;

import android.app.Activity;

import com.midenix.peanut.adapter.NotiListAdapter;

/**
 * The notice screen as NotiPresenter drives it.
 */
public interface INoticView {

    void startRefreshUI();

    void stopRefreshUI();

    Activity getContext();

    /** Scrolls the list to its last (newest) notice. */
    void setListShowLast();

    void setAdapter(NotiListAdapter adapter);
}

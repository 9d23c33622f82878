// Stand-in for uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener (ActionBar-PullToRefresh, which no registry serves), with the pull callbacks of the app's copy.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    /** A full pull was released: the layout is refreshing until setRefreshComplete(). */
    void onRefreshStarted(View view);

    /** A pull began on a child that was ready for it. */
    void onPullStart();

    /** The pull ended; fullyPulled tells whether it reached the refresh distance. */
    void onPullEnd(boolean fullyPulled);

    /** The pull reached the refresh distance: releasing it now refreshes. */
    void onReleaseToRefresh();

    /** The refresh is over and the header is gone. */
    void onShowTopBarView();
}

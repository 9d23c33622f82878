// Stand-in for uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate (ActionBar-PullToRefresh, which no registry serves).
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

/** Tells whether a scrolling view of a kind is at its top, so a pull may start on it. */
public interface ViewDelegate {

    boolean isReadyForPull(View view, float x, float y);
}

/*
 * Lets pull-to-refresh start on a RecyclerView only while it is scrolled to the top, judged by its
 * vertical scroll offset.
 */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDelegate implements ViewDelegate {

	public static final Class[] SUPPORTED_VIEW_CLASSES = { RecyclerView.class };

    @Override
	public boolean isReadyForPull(View view, float x, float y) {
		return ((RecyclerView) view).computeVerticalScrollOffset() <= 0;
	}

}

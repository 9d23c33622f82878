/*
 * Stops any playback in the my-history activity's play helper when a play view is tapped, skipping
 * the call when no helper exists; it always returns false.
 */
package com.midenix.peanut.date;

import android.view.View;

import com.midenix.peanut.util.PlayViewHelper;

final class DateMyHistoryPlayClickListener implements PlayViewHelper.PlayClickListener {
  final DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder;

  DateMyHistoryPlayClickListener(DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override public final boolean onClick(View view) {
    if (viewHolder.activity.playViewHelper != null) {
      viewHolder.activity.playViewHelper.stopPlay();
    }
    return false;
  }
}

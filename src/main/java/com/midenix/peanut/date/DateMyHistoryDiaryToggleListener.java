/*
 * Toggles the diary panel on the my-history screen the same way as on the home screen, but without
 * recording an analytics event when it opens.
 */
package com.midenix.peanut.date;

import android.view.View;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

final class DateMyHistoryDiaryToggleListener implements View.OnClickListener {
  final DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder;

  DateMyHistoryDiaryToggleListener(DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override public final void onClick(View v) {
    // Collapsing hides the diary, restores the view-diary text and icon, and sets the content's
    // top margin to 20dp.
    if (viewHolder.diaryView.getVisibility() == View.VISIBLE) {
      viewHolder.diaryToggle.setText("查看约会日记");
      viewHolder.diaryView.setVisibility(View.GONE);
      viewHolder.diaryToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_watch_diary, 0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
      layoutParams.topMargin = UIUtils.dip2px(20);
      viewHolder.contentView.setLayoutParams(layoutParams);
    } else {
      // Expanding shows the diary with the close text and icon and tightens the top margin to
      // 12dp.
      viewHolder.diaryToggle.setText("关闭约会日记");
      viewHolder.diaryView.setVisibility(View.VISIBLE);
      viewHolder.diaryToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_close_diary, 0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
      layoutParams.topMargin = UIUtils.dip2px(12);
      viewHolder.contentView.setLayoutParams(layoutParams);
    }
  }
}

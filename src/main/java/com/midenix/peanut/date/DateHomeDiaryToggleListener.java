/*
 * Toggles the date diary panel on the date home screen, swapping the button's text and icon and
 * adjusting the content's top margin to match.
 */
package com.midenix.peanut.date;

import android.view.View;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.UmsAgentManager;

final class DateHomeDiaryToggleListener implements View.OnClickListener {
  final DateHomeActivity.DateHomeViewHolder viewHolder;

  DateHomeDiaryToggleListener(DateHomeActivity.DateHomeViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override public final void onClick(View v) {
    // A visible diary means collapse: hide it, offer to view it again, and give the content a 20dp
    // top margin instead of 12dp.
    if (viewHolder.diaryView.getVisibility() == View.VISIBLE) {
      viewHolder.diaryToggle.setText("查看约会日记");
      viewHolder.diaryView.setVisibility(View.GONE);
      viewHolder.diaryToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_watch_diary, 0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
      layoutParams.topMargin = UIUtils.dip2px(20);
      viewHolder.contentView.setLayoutParams(layoutParams);
    } else {
      // The analytics event is recorded only when the diary is opened, not when it is closed.
      UmsAgentManager.LookDateDaily();
      viewHolder.diaryToggle.setText("关闭约会日记");
      viewHolder.diaryView.setVisibility(View.VISIBLE);
      viewHolder.diaryToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_close_diary, 0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
      layoutParams.topMargin = UIUtils.dip2px(12);
      viewHolder.contentView.setLayoutParams(layoutParams);
    }
  }
}

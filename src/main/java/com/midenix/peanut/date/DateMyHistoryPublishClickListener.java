/*
 * Opens the diary-writing screen for a my-history date whose status is 1, recording an analytics
 * event and marking the bean selected before launching.
 */
package com.midenix.peanut.date;

import android.content.Intent;
import android.view.View;

import com.midenix.peanut.date.activity.DateSendDiaryActivity;
import com.midenix.peanut.date.bean.BeautifulDateBean;
import com.midenix.peanut.util.UmsAgentManager;

final class DateMyHistoryPublishClickListener implements View.OnClickListener {
  final DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder;
  final BeautifulDateBean bean;

  DateMyHistoryPublishClickListener(DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder, BeautifulDateBean bean) {
    this.viewHolder = viewHolder;
    this.bean = bean;
  }

  @Override public final void onClick(View v) {
    if (bean.getStatus() == 1) {
      UmsAgentManager.PublishDateDaily();
      viewHolder.activity.selectedBean = bean;
      Intent intent = new Intent(viewHolder.activity, DateSendDiaryActivity.class);
      // The date's mongo id travels under the extra key getMongoId, and the result comes back to
      // the activity with request code 4454.
      intent.putExtra("getMongoId",bean.getMongoId());
      viewHolder.activity.startActivityForResult(intent, 4454);
    }
  }
}

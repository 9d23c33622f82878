/*
 * Handles a like tap on the my-history screen: shows a progress dialog, stores the bean as the
 * activity's selected date, then asks the presenter to like it by mongo id.
 */
package com.midenix.peanut.date;

import android.view.View;

import com.midenix.peanut.date.bean.BeautifulDateBean;
import com.midenix.peanut.util.DialogUtils;

final class DateMyHistoryLikeClickListener implements View.OnClickListener {
  final DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder;
  final BeautifulDateBean bean;

  DateMyHistoryLikeClickListener(DateMyHistoryActivity.DateMyHistoryViewHolder viewHolder, BeautifulDateBean bean) {
    this.viewHolder = viewHolder;
    this.bean = bean;
  }

  @Override public final void onClick(View v) {
    DialogUtils.showProgressFragment(null, viewHolder.activity.getSupportFragmentManager());
    viewHolder.activity.selectedBean = bean;
    viewHolder.activity.presenter.likeBeautifulDate(bean.getMongoId());
  }
}

/*
 * Handles a like tap on a date from the home screen: shows a progress dialog, asks the activity's
 * presenter to like the date by its mongo id, then records the bean as the activity's selected
 * date.
 */
package com.midenix.peanut.date;

import android.view.View;

import com.midenix.peanut.date.bean.BeautifulDateBean;
import com.midenix.peanut.util.DialogUtils;

final class DateHomeLikeClickListener implements View.OnClickListener {
  final DateHomeActivity.DateHomeViewHolder viewHolder;
  final BeautifulDateBean bean;

  DateHomeLikeClickListener(DateHomeActivity.DateHomeViewHolder viewHolder, BeautifulDateBean bean) {
    this.viewHolder = viewHolder;
    this.bean = bean;
  }

  @Override public final void onClick(View v) {
    DialogUtils.showProgressFragment(null, viewHolder.activity.getSupportFragmentManager());
    viewHolder.activity.presenter.likeBeautifulDate(bean.getMongoId());
    viewHolder.activity.selectedBean = bean;
  }
}

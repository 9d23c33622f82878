/*
 * Handles the response button on a home-screen date; taps do nothing unless the date's status is
 * 1.
 */
package com.midenix.peanut.date;

import android.view.View;

import com.midenix.peanut.date.bean.BeautifulDateBean;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;

final class DateHomeResponseClickListener implements View.OnClickListener {
    final DateHomeActivity.DateHomeViewHolder viewHolder;
    final BeautifulDateBean bean;

    DateHomeResponseClickListener(DateHomeActivity.DateHomeViewHolder viewHolder, BeautifulDateBean bean) {
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if (bean.getStatus() == 1) {
            // A response status of 0 marks the bean selected and sends a response request behind a
            // progress dialog; any other value opens a chat with the date's user instead.
            if (bean.getResponseStatus() == 0) {
                viewHolder.activity.selectedBean = bean;
                DialogUtils.showProgressFragment(null, viewHolder.activity.getSupportFragmentManager());
                viewHolder.activity.presenter.responseBeautifulDate(bean.getMongoId());
            } else {
                IntentUtils.toChat(viewHolder.activity.getApplication(),bean.getUserId() + "", bean.getUserIcon(), bean.getNickName(), "99");
            }
        }
    }
}
